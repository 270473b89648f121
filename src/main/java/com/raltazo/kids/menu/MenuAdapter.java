/*
 * Turns a day's MenuItemBean list into list rows. It reuses a recycled row when one is given,
 * colours rows alternately by position, fills in the title, description and a two-line start/end
 * time, and loads the item photo with Picasso.
 */
package com.raltazo.kids.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltazo.kids.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MenuAdapter extends ArrayAdapter<MenuItemBean> {

    /**
     * Must be an Activity, because getView casts it to obtain the layout inflater.
     */
    private Context context;
    private int layoutResID;


    public MenuAdapter(Context context, int layoutResourceId, List<MenuItemBean> objects) {

        super(context, layoutResourceId, objects);

        this.layoutResID = layoutResourceId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        MenuItemBean rowdata = getItem(position);

        // A row is inflated only when there is no recycled view; attachToRoot is false because the
        // ListView adds the row itself.
        if (row == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResID, parent, false);



        }

        // Both branches set a colour because a recycled row keeps its old background. For example,
        // position 3 gives 3 % 2 == 1 and takes the first colour, while position 4 takes the
        // second.
        if (position % 2 == 1) {
            // Its odd
            row.findViewById(R.id.menuitem).setBackgroundColor(Color.parseColor("#A8DEA7"));
        } else {
            // It is even
            row.findViewById(R.id.menuitem).setBackgroundColor(Color.parseColor("#BCE6BB"));
        }

        ((TextView) row.findViewById(R.id.tvmenutitle)).setText(rowdata.title);
        ((TextView) row.findViewById(R.id.tvmenudesc)).setText(rowdata.description);
        ((TextView) row.findViewById(R.id.tvmenutime)).setText(rowdata.startTime + "\n" + rowdata.endTime);
        ImageView img = (ImageView) row.findViewById(R.id.imgfoodicon);
        // Shows the loading drawable while the photo downloads and nopic if it cannot be loaded.
        Picasso.with(context).load(rowdata.itemPhoto).error(R.drawable.nopic).placeholder(R.drawable.loading).into(img);


        return row;
    }

}
