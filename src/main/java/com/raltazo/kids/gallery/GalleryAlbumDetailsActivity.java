/*
 * Shows one album's photos in a grid under date headers and loads more pages as the user scrolls.
 * onCreate reads the album name and id from the intent, and the child, provider id and language
 * from preferences; getPhotos then requests page 1. A STATUS_OK reply is cached and used, and any
 * other outcome falls back to cached photos. setPhotoData builds the adapter once and publishes
 * the list through application.albumSelected for the photo and carousel screens. It also installs
 * a scroll listener whose later pages appendData merges into that same list.
 */
package com.raltazo.kids.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.raltazo.kids.R;
import com.raltazo.kids.TopBarActivity;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.common.ServiceHelper;
import com.raltazo.kids.customwidgets.CustomTextView;
import com.raltazo.kids.utils.GeneralUtils;
import com.raltazo.kids.utils.HttpUtils;
import com.squareup.picasso.Picasso;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.Arrays;

import me.grantland.widget.AutofitTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryAlbumDetailsActivity extends TopBarActivity {

    /**
     * The single list shared by the adapter, application.albumSelected and the cache writes.
     * getPhotos sets it, and appendData grows it in place.
     */
    private ArrayList<GalleryPhotoBean> photosData;
    private GalleryAlbumDetailsAdapter albumsAdapter;
    private StickyGridHeadersGridView photosList;

    private String currentLang;
    private String parentID;
    private String childID;
    private String albumName;
    private int albumId;
    private ProgressBar pbRetrieval;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume refreshes the child name, class name and album title, and looks up the grid
        // and progress bar again.
        initializeViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideTopScrollBar();
        showMainBtn();
        setCustomTitle(R.string.title_activity_gallery);

        albumName = getIntent().getStringExtra(
                ConstantStrings.INTENT_KEY_ALBUM_NAME);
        // Defaults to 0 when no album id was passed.
        albumId = getIntent().getIntExtra(ConstantStrings.INTENT_KEY_ALBUM_ID,
                0);

        childID = String.valueOf(application.preferenceAccess
                .getCurrentChildID());
        parentID = application.preferenceAccess.getProviderId();
        currentLang = application.preferenceAccess.getLang();

        // getPhotos only enqueues the request, so initializeViews has assigned photosList before
        // the callback passes it to setPhotoData.
        getPhotos();
        initializeViews();

        ImageView Child_Image = (ImageView) findViewById(R.id.img_child);
        // childrenList is indexed by the selected-child position stored in preferences.
        Picasso.with(this)
                .load(application.childrenList.get(
                        application.preferenceAccess.getCurrentChildSelected()).childphoto)
                .error(R.drawable.nopic).placeholder(R.drawable.loading)
                .into(Child_Image);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.gallery_detailactivity);
    }

    @Override
    protected void onChildChanged() {
        // The album belongs to one child, so switching child closes this screen instead of
        // reloading it.
        finish();
    }

    /**
     * Fetches the first page, offset 1, of this album. Both callbacks end in setPhotoData.
     */
    public void getPhotos() {

        mProgressDialog.show();
        HttpUtils icHttp = retrofit.create(HttpUtils.class);
        Call<ArrayList<GalleryPhotoBean>> call = icHttp.getAlbumPhotos(
                childID, albumId, 1, parentID, currentLang);
        call.enqueue(new Callback<ArrayList<GalleryPhotoBean>>() {
            @Override
            public void onResponse(Response<ArrayList<GalleryPhotoBean>> response) {

                dismissProgressDialog();

                // Response Status Code
                int statusCode = response.code();

                if (response.isSuccess() && statusCode == ConstantStrings.STATUS_OK) {

                    ArrayList<GalleryPhotoBean> result = response.body();

                    // A good first page replaces the cached photos for this child, album and
                    // language.
                    application.cachingPreferences.storeAlbumPhotos(result,
                            ConstantStrings.PREF_CACHEPHOTO, childID, albumId, currentLang);

                    photosData = result;
                } else {
                    // Falls back to the cache and shows an error toast. The array is copied into
                    // an ArrayList because Arrays.asList is fixed-size, and later pages are added
                    // to this list.
                    GalleryPhotoBean[] cached = application.cachingPreferences
                            .loadPhotos(ConstantStrings.PREF_CACHEPHOTO, childID, albumId, currentLang);
                    photosData = cached == null ? null : new ArrayList<GalleryPhotoBean>(Arrays.asList(cached));
                    String errorString = getResources().getString(
                            R.string.errorretrieve);
                    Toast.makeText(getApplicationContext(), errorString,
                            Toast.LENGTH_LONG).show();
                }
                setPhotoData();
            }

            @Override
            public void onFailure(Throwable t) {
                dismissProgressDialog();
                GalleryPhotoBean[] cached = application.cachingPreferences
                        .loadPhotos(ConstantStrings.PREF_CACHEPHOTO, childID, albumId, currentLang);
                photosData = cached == null ? null : new ArrayList<GalleryPhotoBean>(Arrays.asList(cached));
                setPhotoData();
            }
        });
    }

    /**
     * The first call with data creates the adapter over photosData itself, so appended photos
     * appear after notifyDataSetChanged. Later calls only notify. A null list shows the no-data
     * state instead.
     */
    private void setPhotoData() {
        if (photosData != null) {
            if (albumsAdapter == null) {
                albumsAdapter = new GalleryAlbumDetailsAdapter(
                        GalleryAlbumDetailsActivity.this, photosData);
                photosList.setAdapter(albumsAdapter);
                // The same list instance is handed on, so the carousel reads photos by the index
                // passed in the intent.
                application.albumSelected = photosData;
                photosList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                                Intent galleryPhotoActivity = new Intent(
                                        GalleryAlbumDetailsActivity.this,
                                        GalleryPhotoActivity.class);
                                galleryPhotoActivity.putExtra(
                                        ConstantStrings.INTENT_KEY_SELECTED_IMAGE,
                                        position);
                                galleryPhotoActivity.putExtra(
                                        ConstantStrings.INTENT_KEY_ALBUM_NAME,
                                        albumName);
                                startActivity(galleryPhotoActivity);
                            }
                        });
                // A long press shows the album in the carousel, centred on that photo.
                photosList
                        .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            public boolean onItemLongClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                                startActivity(new Intent(GalleryAlbumDetailsActivity.this, CarouselActivity.class)
                                        .putExtra(ConstantStrings.INTENT_KEY_SELECTED_IMAGE, position)
                                        .putExtra(ConstantStrings.INTENT_KEY_ALBUM_NAME, albumName));
                                return true;
                            }
                        });

                // The page number the listener supplies is used as the offset of the next request.
                photosList.setOnScrollListener(new EndlessScrollListener() {
                    @Override
                    public boolean onLoadMore(int page, int totalItemsCount) {
                        loadNextPhotosData(page);
                        return true;
                    }
                });
            } else {
                albumsAdapter.notifyDataSetChanged();
            }
        } else {
            ServiceHelper.noData(true, this);
        }
    }

    /**
     * Requests one more page, with offset as the page number, and does nothing without a network.
     * The spinner is hidden on both outcomes. Only a STATUS_OK reply is passed to appendData.
     */
    public void loadNextPhotosData(final int offset) {

        if (GeneralUtils.isNetworkAvailable(this)) {
            pbRetrieval.setVisibility(View.VISIBLE);
            HttpUtils icHttp = retrofit.create(HttpUtils.class);
            Call<ArrayList<GalleryPhotoBean>> call = icHttp.getAlbumPhotos(
                    childID, albumId, offset, parentID, currentLang);
            call.enqueue(new Callback<ArrayList<GalleryPhotoBean>>() {
                @Override
                public void onResponse(
                        Response<ArrayList<GalleryPhotoBean>> response) {
                    pbRetrieval.setVisibility(View.GONE);
                    if (response.isSuccess() && response.code() == ConstantStrings.STATUS_OK) {
                        appendData(response.body());
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    pbRetrieval.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Adds only photos that contains, and therefore equals, does not find in the list. It then
     * republishes and re-caches the whole merged list, so the cache grows with each page. If
     * photosData is null, the page is dropped.
     */
    private void appendData(ArrayList<GalleryPhotoBean> newData) {
        if (photosData != null) {
            for (GalleryPhotoBean photo : newData) {
                if (!photosData.contains(photo))
                    photosData.add(photo);
            }
            application.albumSelected = photosData;
            application.cachingPreferences.storeAlbumPhotos(photosData,
                    ConstantStrings.PREF_CACHEPHOTO, childID, albumId, currentLang);
            albumsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the header with the selected child's name and class and the album title, then looks up
     * the grid and the paging spinner.
     */
    private void initializeViews() {

        ((CustomTextView) findViewById(R.id.tvchildname))
                .setText(String.valueOf(application.childrenList.get(
                        application.preferenceAccess
                                .getCurrentChildSelected()).childname));
        ((AutofitTextView) findViewById(R.id.albumtitle)).setText(albumName);
        ((CustomTextView) findViewById(R.id.tvclassname))
                .setText(String.valueOf(application.childrenList.get(
                        application.preferenceAccess
                                .getCurrentChildSelected()).className));

        photosList = (StickyGridHeadersGridView) findViewById(R.id.gridview);
        pbRetrieval = (ProgressBar) findViewById(R.id.pbRetrievingData);
    }
}
