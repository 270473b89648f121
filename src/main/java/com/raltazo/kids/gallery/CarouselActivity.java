/*
 * Shows the photos of the selected album in a carousel, starting centred on the photo whose index
 * came in the intent, and lets the user share the centred image. onCreate reads the photo list
 * from the application-wide albumSelected field, which GalleryAlbumDetailsActivity sets before
 * opening this screen. If that field is null, the activity closes at once. The list goes to an
 * ImageAdapter, and sharing finds the centred view through a tag equal to the centre position.
 */
package com.raltazo.kids.gallery;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.digitalaria.gama.carousel.Carousel;
import com.raltazo.kids.CustomActivity;
import com.raltazo.kids.R;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.utils.GeneralUtils;

import java.io.IOException;
import java.util.List;

public class CarouselActivity extends CustomActivity {

    private ViewPager photoPager;
    private ImageAdapter adapter;
    private int selectedImg = 0;
    private Carousel carousel;
    private List<GalleryPhotoBean> photoItems;

    private void initCarousel() {
        carousel = (Carousel) findViewById(R.id.carousel);
        carousel.setType(0);
        carousel.setInfiniteScrollEnabled(false);
        carousel.setItemRearrangeEnabled(false);

        adapter = new ImageAdapter(this, photoItems);
        carousel.setAdapter(adapter);
        carousel.setCenterPosition(selectedImg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no photo list there is nothing to show, so the activity finishes; the return keeps
        // the rest of onCreate from running on a closing activity.
        if (application.albumSelected == null) {
            finish();
            return;
        }
        photoItems = application.albumSelected;

        // A missing extra gives index 0, so the carousel opens on the first photo.
        selectedImg = getIntent().getIntExtra(
                ConstantStrings.INTENT_KEY_SELECTED_IMAGE, 0);
        String albumName = getIntent().getStringExtra(
                ConstantStrings.INTENT_KEY_ALBUM_NAME);

        showShareBtn();
        setCustomTitle(albumName);
        initCarousel();
    }

    @Override
    protected void shareBtnOnClick() {
        try {
            // Get image
            View view = carousel.findViewWithTag(carousel
                    .getCenterPosition());
            GeneralUtils.shareImage(
                    ((ImageView) view).getDrawable(), this);
        } catch (IOException e) {
            // there is no image to share
            Toast.makeText(this, getString(R.string.noimagetoshare),
                    Toast.LENGTH_LONG).show();
        }
        // The superclass handler runs after the share and also after the error toast.
        super.shareBtnOnClick();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.carousel_main);
    }
}
