/*
 * Binds a list of GalleryPhotoBean objects to image views, loading each photo's bigPhoto URL with
 * Picasso into a reused or new ImageView. Item ids are simply the positions.
 */
package com.raltazo.kids.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltazo.kids.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The carousel's photos, one image view each. Each view is tagged with its position, so the
 * centred photo can be found with findViewWithTag.
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept as given, so the widget sees changes to it only after the adapter is
     * notified.
     */
    private List<GalleryPhotoBean> photos;

    public ImageAdapter(Context context, List<GalleryPhotoBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // The tag is set on every bind because a reused view still carries the position it showed
        // before.
        imageView.setTag(position);
        // Picasso cancels an earlier pending load into a reused view, so a slow older photo does
        // not overwrite this one.
        Picasso.with(context).load(photos.get(position).bigPhoto)
                .placeholder(R.drawable.loading).error(R.drawable.nopic)
                .into(imageView);
        return imageView;
    }
}
