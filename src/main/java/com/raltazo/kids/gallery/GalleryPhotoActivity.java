/*
 * Shows the photos of the album held in application.albumSelected as a swipeable pager, with one
 * GalleryPhotoFragment per photo, starting at the index passed in the intent. onCreate reads the
 * shared list, wraps it in a FragmentStatePagerAdapter and sets the first page. Each fragment
 * calls movePagerToPosition from its arrow buttons. The share button finds the visible image
 * through the position tag that each fragment sets on its image view.
 */
package com.raltazo.kids.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltazo.kids.CustomActivity;
import com.raltazo.kids.R;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.utils.GeneralUtils;

import java.io.IOException;
import java.util.List;

public class GalleryPhotoActivity extends CustomActivity {
    private GalleryViewPager photoPager;
    private List<GalleryPhotoBean> photoItems;
    private int photosNumber = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no album selected there is nothing to page through, so the activity closes at once
        // and photoPager stays null.
        if (application.albumSelected == null) {
            finish();
        } else {
            int selectedImg = getIntent().getIntExtra(ConstantStrings.INTENT_KEY_SELECTED_IMAGE, 0);
            String albumName = getIntent().getStringExtra(ConstantStrings.INTENT_KEY_ALBUM_NAME);
            showShareBtn();
            setCustomTitle(albumName);
            // The count is taken once here and getCount returns it, so the adapter reports this
            // snapshot size rather than reading the list each time.
            photosNumber = application.albumSelected.size();
            photoItems = application.albumSelected;
            photoPager = (GalleryViewPager) findViewById(R.id.vp_photos);
            // Keeps up to three pages on each side of the current one alive.
            photoPager.setOffscreenPageLimit(3);
            ReportPagerAdapter photoPagerAdapter = new ReportPagerAdapter(getSupportFragmentManager());
            photoPager.setAdapter(photoPagerAdapter);
            // selectedImg is 0 when the intent carries no selected-image extra.
            photoPager.setCurrentItem(selectedImg);
        }
    }

    @Override
    protected void shareBtnOnClick() {
        try {
            // Each fragment tags its image view with its Integer position, so the view whose tag
            // equals the boxed current index is the visible photo.
            View view = photoPager.findViewWithTag(photoPager.getCurrentItem());
            GeneralUtils.shareImage(((ImageView) view).getDrawable(), this);
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.noimagetoshare), Toast.LENGTH_LONG).show();
        }
        // The base handler runs whether sharing succeeded or showed the error toast.
        super.shareBtnOnClick();
    }

    public void movePagerToPosition(int position, boolean smoothScroll) {
        photoPager.setCurrentItem(position, smoothScroll);
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.gallery_photoactivity);
    }

    private class ReportPagerAdapter extends FragmentStatePagerAdapter {

        ReportPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its index, the total count and its bean, which newInstance packs into
            // the fragment's arguments.
            return GalleryPhotoFragment.newInstance(position, photosNumber, photoItems.get(position));

        }

        @Override
        public int getCount() {
            return photosNumber;
        }
    }
}
