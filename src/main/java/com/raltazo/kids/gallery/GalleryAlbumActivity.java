/*
 * Lists the photo albums of the selected child. Whenever the activity resumes or the selected
 * child changes, getAlbums asks the server for that child's albums in the current language. A
 * STATUS_OK result is stored in the caching preferences, keyed by child and language. setAlbumData
 * then rebuilds the list from that cache after every callback, so a failed request still shows the
 * last cached albums. Tapping an album opens its URL in an external viewer when the thumbnail
 * carries an http tag; otherwise it opens GalleryAlbumDetailsActivity with the album name and id
 * read from the title view.
 */
package com.raltazo.kids.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltazo.kids.R;
import com.raltazo.kids.TopBarActivity;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.common.ServiceHelper;
import com.raltazo.kids.utils.HttpUtils;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryAlbumActivity extends TopBarActivity {

    private ListView albumsList;
    private GalleryAlbumAdapter albumsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMainBtn();
        setCustomTitle(R.string.title_activity_gallery);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.gallery_activity);
    }

    /**
     * Click handler for an album thumbnail, so v must be the ImageView. A non-null tag is the
     * album description that GalleryAlbumAdapter stored because it was a link, and it is opened
     * only when it starts with http. A null tag marks an ordinary album.
     */
    public void OpenExternal(View v) {

        try {
            ImageView gallery_img = (ImageView) v;
            Object tagCheck = gallery_img.getTag();

            if (tagCheck != null) {
                String tagurl = tagCheck.toString();
                if (tagurl.startsWith("http"))
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(tagCheck.toString())));
            } else {
                // The title view is a sibling of the thumbnail, so it is found through the parent
                // row.
                TextView title = (TextView) ((View) v.getParent())
                        .findViewById(R.id.tvalbumname);
                Intent galleryDetailsActivity = new Intent(this,
                        GalleryAlbumDetailsActivity.class);
                Intent saleh = new Intent(this, GalleryPhotoFragment.class);
                saleh.putExtra(ConstantStrings.INTENT_KEY_ALBUM_NAME,
                        title.getText());
                galleryDetailsActivity.putExtra(
                        ConstantStrings.INTENT_KEY_ALBUM_NAME,
                        title.getText());
                // The cast relies on GalleryAlbumAdapter tagging the title with the album id
                // parsed to an Integer.
                galleryDetailsActivity.putExtra(
                        ConstantStrings.INTENT_KEY_ALBUM_ID,
                        (Integer) title.getTag());
                startActivity(galleryDetailsActivity);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        // Albums are fetched again on every resume, so coming back from another screen refreshes
        // the list.
        getAlbums();
        super.onResume();
    }

    @Override
    protected void onChildChanged() {
        getAlbums();
    }

    /**
     * Only enqueues the request. The progress dialog is shown here and dismissed in both
     * callbacks. childid and currentlang are captured as finals, so the callback writes and reads
     * the cache under the same key the request used.
     */
    public void getAlbums() {

        String parentID = application.preferenceAccess.getProviderId();
        final String currentlang = application.preferenceAccess.getLang();
        final String childid = String.valueOf(application.preferenceAccess
                .getCurrentChildID());

        mProgressDialog.show();
        HttpUtils icHttp = retrofit.create(HttpUtils.class);
        Call<GalleryAlbumBean[]> call = icHttp.GetAlbum(childid, parentID,
                currentlang);
        call.enqueue(new Callback<GalleryAlbumBean[]>() {
            @Override
            public void onResponse(Response<GalleryAlbumBean[]> response) {
                // dismiss progress dialog
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                // Only a successful response with the STATUS_OK code overwrites the cache. Any
                // other successful code leaves the cache untouched and shows no toast.
                if (response.isSuccess()) {
                    if (response.code() == ConstantStrings.STATUS_OK) {

                        GalleryAlbumBean dataReceived[] = response.body();

                        application.cachingPreferences.storeData(dataReceived,
                                ConstantStrings.PREF_CACHEALBUM, childid, currentlang);
                    }
                } else {
                    String errorString = getResources().getString(
                            R.string.errorretrieve);
                    Toast.makeText(getApplicationContext(), errorString,
                            Toast.LENGTH_LONG).show();
                }
                // Runs for every response, so the list always shows the cache, whether it was just
                // refreshed or is stale.
                setAlbumData(childid, currentlang);
            }

            @Override
            public void onFailure(Throwable t) {
                // dismiss progress dialog
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                setAlbumData(childid, currentlang);
            }
        });
    }

    /**
     * Builds the list from the cached albums for this child and language. When nothing is cached,
     * any earlier adapter is detached and ServiceHelper.noData is called.
     */
    private void setAlbumData(String childID, String lang) {
        GalleryAlbumBean[] albums = application.cachingPreferences
                .loadAlbums(ConstantStrings.PREF_CACHEALBUM, childID, lang);
        if (albums != null) {
            albumsList = (ListView) findViewById(R.id.listalbums);

            albumsAdapter = new GalleryAlbumAdapter(GalleryAlbumActivity.this,
                    R.layout.gallery_listitem, Arrays.asList(albums));
            albumsList.setAdapter(albumsAdapter);

            // Row clicks follow the same rules as OpenExternal, but read the thumbnail and title
            // from the tapped row.
            albumsList
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
                            ImageView gallery_img = (ImageView) view
                                    .findViewById(R.id.imgalbumthumb);
                            Object tagCheck = gallery_img.getTag();
                            if (tagCheck != null) {
                                String tagurl = tagCheck.toString();
                                if (tagurl.startsWith("http"))
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(tagCheck.toString())));
                            } else {

                                TextView title = (TextView) view
                                        .findViewById(R.id.tvalbumname);

                                Intent galleryDetailsActivity = new Intent(
                                        GalleryAlbumActivity.this,
                                        GalleryAlbumDetailsActivity.class);
                                galleryDetailsActivity
                                        .putExtra(
                                                ConstantStrings.INTENT_KEY_ALBUM_NAME,
                                                title.getText());
                                galleryDetailsActivity.putExtra(
                                        ConstantStrings.INTENT_KEY_ALBUM_ID,
                                        (Integer) title.getTag());
                                startActivity(galleryDetailsActivity);
                            }
                        }
                    });

            albumsAdapter.notifyDataSetChanged();
        } else {
            // albumsList is assigned only in the branch above, before albumsAdapter is created, so
            // it is non-null whenever albumsAdapter is.
            if (albumsAdapter != null) {
                albumsList.setAdapter(null);
                albumsAdapter.notifyDataSetChanged();
            }
            ServiceHelper.noData(true, this);
        }

    }
}
