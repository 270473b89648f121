package com.raltazo.kids.gallery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltazo.kids.R;
import com.raltazo.kids.customwidgets.CustomTextView;
import com.raltazo.kids.utils.GeneralUtils;
import com.raltazo.kids.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

class GalleryAlbumAdapter extends ArrayAdapter<GalleryAlbumBean> {

    private Context context;

    private int layoutResID;

    GalleryAlbumAdapter(Context context, int layoutResourceId,
            List<GalleryAlbumBean> objects) {
        super(context, layoutResourceId, objects);

        layoutResID = layoutResourceId;
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        GalleryAlbumBean rowdata = getItem(position);

        // A recycled row is reused when the list passes one in. The inflater cast requires the
        // context to be an Activity.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResID, parent, false);
        }

        TextView title = (TextView) row.findViewById(R.id.tvalbumname);
        title.setText(rowdata.title);
        // The album id is stored as an Integer for the click handlers to read. A non-numeric
        // albumId throws NumberFormatException here.
        title.setTag(Integer.parseInt(rowdata.albumId));
        ImageView album_img = (ImageView) row.findViewById(R.id.imgalbumthumb);

        String description = rowdata.description;
        String lastUpdated = GeneralUtils.getLocaleDateTime(rowdata.lastUpdate);
        // A null or empty formatted date writes empty text, which also clears text left over from
        // a recycled row.
        if (!StringUtils.isNullorEmpty(lastUpdated)) {
            lastUpdated = String.format(
                    context.getString(R.string.album_last_updated), lastUpdated);
            ((TextView) row.findViewById(R.id.tvalbumdate))
                    .setText(lastUpdated);
        } else
            ((TextView) row.findViewById(R.id.tvalbumdate)).setText("");

        if ((description.startsWith("http://"))
                || (description.startsWith("https://"))) {
            ((CustomTextView) row.findViewById(R.id.tvPhotoCount)).setText("");
            ((TextView) row.findViewById(R.id.tvAlbumDescription)).setText("");
            album_img.setTag(description);
        } else {
            ((CustomTextView) row.findViewById(R.id.tvPhotoCount)).setText("("
                    + rowdata.photoCounts + ")");
            ((TextView) row.findViewById(R.id.tvAlbumDescription))
                    .setText(description);
            // Clearing the tag matters because a recycled row may still carry a URL from another
            // album.
            album_img.setTag(null);
        }

        // Picasso shows the loading drawable while fetching and the nopic drawable if the cover
        // fails to load.
        Picasso.with(context).load(rowdata.coverPhoto).error(R.drawable.nopic)
                .placeholder(R.drawable.loading).into(album_img);

        return row;
    }
}
