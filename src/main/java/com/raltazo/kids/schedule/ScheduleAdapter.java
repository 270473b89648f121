/*
 * Renders each schedule item as a list row showing its title and its start and end times on two
 * lines. Rows alternate between two background colours by position, and recycled row views are
 * reused.
 */
package com.raltazo.kids.schedule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raltazo.kids.R;

import java.util.List;

public class ScheduleAdapter extends ArrayAdapter<ScheduleItemBean> {
    private Context context;
    private int layoutResID;

    public ScheduleAdapter(Context context, int layoutResourceId, List<ScheduleItemBean> objects) {
        super(context, layoutResourceId, objects);
        layoutResID = layoutResourceId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView avoids inflating a new row while scrolling; background and texts are
        // set on every call, so no stale values remain.
        View row = convertView;
        ScheduleItemBean rowdata = getItem(position);


        if (row == null) {
            // Precondition: the context passed in must be an Activity, or this cast fails.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResID, parent, false);
        }
        /**
         * for view color
         * */
        if (position % 2 == 1) {
            // Odd positions (1, 3, 5…) get the first colour, even ones the second, giving striped
            // rows.
            row.findViewById(R.id.rllistrow).setBackgroundColor(Color.parseColor("#A8DEA7"));
        } else {
            row.findViewById(R.id.rllistrow).setBackgroundColor(Color.parseColor("#BCE6BB"));
        }


        ((TextView) row.findViewById(R.id.tvscheduledesc)).setText(rowdata.title);

        ((TextView) row.findViewById(R.id.tvscheduletime)).setText(rowdata.startTime + "\n" + rowdata.endTime);


        return row;
    }


}
