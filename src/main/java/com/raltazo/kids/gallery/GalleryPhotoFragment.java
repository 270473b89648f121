/*
 * Displays one gallery photo with its date and caption, plus left and right buttons that ask
 * GalleryPhotoActivity to move the pager. newInstance packs the bean, position and count into
 * arguments, and onCreate reads the bean back. onCreateView binds the views and loads the image
 * with Picasso. When the store-images preference is on, it loads the image a second time into a
 * Target that writes a JPEG copy to external storage on a background thread. position, totalCount,
 * tvDayTitle, the move buttons and unbinder are inherited from PagerFragment.
 */
package com.raltazo.kids.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltazo.kids.CustomApplication;
import com.raltazo.kids.R;
import com.raltazo.kids.common.PagerFragment;
import com.raltazo.kids.customwidgets.TouchImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;

public class GalleryPhotoFragment extends PagerFragment {

    @BindView(R.id.iv_photo)
    TouchImageView imgView;

    @BindView(R.id.tvimgcaption)
    TextView picDate;

    public GalleryPhotoBean photoBean;

    private Context mContext;
    Target target;

    /**
     * Values go into the argument bundle, not constructor fields, so they survive the framework
     * recreating the fragment; the bean is stored as Serializable.
     */
    public static GalleryPhotoFragment newInstance(int position, int totalCount, GalleryPhotoBean bean) {
        GalleryPhotoFragment galleryFragment = new GalleryPhotoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHILD_OBJECT, bean);
        args.putInt(ARG_OBJECT_POSITION, position);
        args.putInt(ARG_OBJECTS_COUNT, totalCount);
        galleryFragment.setArguments(args);
        return galleryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the bean is read here; getArguments is non-null for fragments made through
        // newInstance.
        photoBean = (GalleryPhotoBean) getArguments().getSerializable(ARG_CHILD_OBJECT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gallery_photofragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mContext = getActivity();
        // Without a bean the host activity is finished and a null view is returned, so the page
        // shows nothing.
        if (photoBean == null) {
            getActivity().finish();
            rootView = null;
        } else {

            picDate.setText(photoBean.date);
            tvDayTitle.setText(photoBean.description);
            // Set Tag
            imgView.setTag(position);

            // The save folder is named after the app name string under the external storage root;
            // it is final so that the background thread can use it.
            final String aFolder = getString(R.string.app_name);

            // The field keeps a strong reference to the Target while the fragment lives, since
            // Picasso holds targets weakly.
            target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Writing the file is moved off the thread that delivers the bitmap.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File iCarefolder = new File(Environment.getExternalStorageDirectory() + File.separator + aFolder);
                            boolean success = true;
                            // mkdir creates only the last path level; if it fails, success is
                            // false and nothing is saved.
                            if (!iCarefolder.exists()) {
                                success = iCarefolder.mkdir();
                            }

                            if (success) {
                                // The substring from lastIndexOf('/') keeps the slash, so a link
                                // ending in /b.jpg yields a file named b.jpg inside the folder.
                                File imgFile = new File(Environment.getExternalStorageDirectory() + File.separator
                                        + aFolder + File.separator
                                        + photoBean.bigPhoto.substring(photoBean.bigPhoto.lastIndexOf('/')));
                                // An existing file is left alone, so each photo is written at most
                                // once.
                                if (!imgFile.exists()) {

                                    try {
                                        imgFile.createNewFile();
                                        FileOutputStream oStream = new FileOutputStream(imgFile);
                                        try {
                                            // Compresses at JPEG quality 80; the finally block
                                            // closes the stream even if compress throws.
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, oStream);
                                        } finally {
                                            oStream.close();
                                        }
                                        // The media scanner broadcast makes the new file visible
                                        // to gallery apps.
                                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri contentUri = Uri.fromFile(imgFile);
                                        mediaScanIntent.setData(contentUri);
                                        mContext.sendBroadcast(mediaScanIntent);
                                    } catch (Exception e) {
                                        // no partial file stays to block a later save
                                        imgFile.delete();
                                        Log.e("Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }).start();
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };

            // This load for display is separate from the saving load below, and it shows the
            // loading and nopic drawables meanwhile.
            Picasso.with(mContext).load(photoBean.bigPhoto).error(R.drawable.nopic).placeholder(R.drawable.loading).into(imgView);
            // The preference is read each time the view is built and unboxed by the if.
            Boolean doStoreImages = ((CustomApplication) getActivity().getApplication()).preferenceAccess.getStoreImages();
            if (doStoreImages) {
                Picasso.with(mContext).load(photoBean.bigPhoto).into(target);
            }
            setRightLeftAction(false);
            btnMoveLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type check keeps the button from acting when the fragment is detached or
                    // in another host. The target is clamped at 0, so pressing left on page 0
                    // stays on 0.
                    if (getActivity() != null && getActivity() instanceof GalleryPhotoActivity) {
                        ((GalleryPhotoActivity) getActivity()).movePagerToPosition(position > 0 ? position - 1 : 0, true);
                    }
                }
            });
            btnMoveRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null && getActivity() instanceof GalleryPhotoActivity) {
                        // The target is clamped at the last index, so with 5 photos, pressing
                        // right on position 4 stays on 4.
                        int maxValue = totalCount - 1;
                        ((GalleryPhotoActivity) getActivity()).movePagerToPosition(position < maxValue ? position + 1 : maxValue, true);
                    }
                }
            });
        }
        return rootView;
    }
}
