/*
 * Grid adapter that shows each photo as a square, centre-cropped image and groups photos under
 * sticky headers by date. getHeaderId parses the photo's dd/MM/yyyy date into milliseconds, so
 * photos from the same day share a header id. getHeaderView labels that header Today, Yesterday, a
 * weekday name or the raw date, according to how many days ago the date was. The list is held as
 * given, so changes the activity makes appear after notifyDataSetChanged.
 */
package com.raltazo.kids.gallery;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltazo.kids.R;
import com.raltazo.kids.customwidgets.SquaredImageView;
import com.raltazo.kids.utils.DateUtils;
import com.squareup.picasso.Picasso;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

class GalleryAlbumDetailsAdapter extends BaseAdapter implements
        StickyGridHeadersSimpleAdapter {

    private Context context;
    private List<GalleryPhotoBean> photos;

    GalleryAlbumDetailsAdapter(Context context,
            List<GalleryPhotoBean> objects) {
        this.context = context;
        photos = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        final SquaredImageView imageView;

        // A recycled view is cast back to SquaredImageView, since every cell view is created here.
        if (convertView == null) {
            imageView = new SquaredImageView(context);
        } else {
            imageView = (SquaredImageView) convertView;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The caption is stored under a resource-id key so that it does not take the view's plain
        // tag.
        imageView.setTag(R.string.tagkeyimgcaption,
                photos.get(position).description);

        Picasso.with(context).load(photos.get(position).bigPhoto)
                .placeholder(R.drawable.loading).error(R.drawable.nopic)
                .into(imageView);

        return imageView;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public long getHeaderId(int position) {

        GalleryPhotoBean record = photos.get(position);

        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",
                Locale.getDefault());
        Date date;
        // A date that fails to parse gives -1, so all such photos share one header id.
        long millis = -1;
        try {
            date = formatter.parse(record.date);
            millis = date.getTime();
        } catch (ParseException e) {
        }

        return millis;
    }

    /**
     * Methods to return the header Views
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_gallery_images_header, parent, false);
            holder = new HeaderViewHolder();
            holder.textView = (AutofitTextView) convertView
                    .findViewById(R.id.tvPhotosHeader);
            holder.lineSeparator = convertView.findViewById(R.id.separator);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        final GalleryPhotoBean current = photos.get(position);
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",
                Locale.getDefault());
        String headerText = current.date;
        // Old-photo styling is applied first and replaced only in the today case. Setting it every
        // time matters because header views are recycled.
        holder.textView.setBackground(ContextCompat.getDrawable(context,
                R.drawable.background_old_gallery_images_header));
        holder.lineSeparator.setBackground(ContextCompat.getDrawable(context,
                R.color.photosOldHeaderColor));
        try {
            Date date = formatter.parse(current.date);
            // The day count picks the label: 0 gives today, 1 gives yesterday, 2 to 6 give the
            // weekday, and anything else keeps the date as received. For example, a photo from
            // three days ago falls under case 3 and shows its weekday name.
            switch (DateUtils.daysBetween(date)) {
            // it is today
            case 0:
                headerText = context.getString(R.string.stringToday);
                holder.textView.setBackground(ContextCompat.getDrawable(
                        context, R.drawable.background_new_gallery_images_header));
                holder.lineSeparator.setBackground(ContextCompat.getDrawable(
                        context, R.color.photosNewHeaderColor));
                break;
            case 1:
                headerText = context.getString(R.string.stringYesterday);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                headerText = android.text.format.DateFormat.format("EEEE", date).toString();
                break;
            default:
                headerText = current.date;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.textView.setText(headerText);

        return convertView;
    }

    /**
     * Caches a header's views so a recycled header skips the findViewById lookups.
     */
    private class HeaderViewHolder {
        AutofitTextView textView;
        View lineSeparator;
    }

}
