/*
 * Builds each event row with the title, date, location, a participation icon and the photo,
 * reusing a recycled row when one is given. The other event fields are stored as keyed tags on the
 * title view so the list's click handler can forward them to the details screen. All tags and
 * icons are rewritten on each call, so a recycled row keeps no values from its previous event.
 */
package com.raltazo.kids.events;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltazo.kids.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EventsAdapter extends ArrayAdapter<EventsBean> {

	private int layoutResID;


	/**
	 * Cast to Activity to get its inflater, so it must be an Activity.
	 */
	private Context context;


	public EventsAdapter(Context context, int layoutResourceId, List<EventsBean> objects) {
		super(context, layoutResourceId, objects);
		this.layoutResID = layoutResourceId;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;

		EventsBean rowdata = getItem(position);
		
		// A row is inflated only when there is none to reuse.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResID, parent, false);
		}

		// setTag with a key needs a resource id, so string resource ids serve as unique keys for
		// the nine values stored on this view.
		TextView titleTv = (TextView) row.findViewById(R.id.tvseventTitle);


		titleTv.setText(rowdata.title);
		
		TextView when = (TextView) row.findViewById(R.id.tvseventwhenresult);

		when.setText(rowdata.eventDate);

		TextView where = (TextView) row.findViewById(R.id.tvseventwhereresult);

		where.setText(rowdata.location);
		
		((TextView) row.findViewById(R.id.tvseventTitle)).setTag(R.string.tagkeyeventid, rowdata.eventId);
		((TextView) row.findViewById(R.id.tvseventTitle)).setTag(R.string.tagkeyeventdescription, rowdata.description);
		((TextView) row.findViewById(R.id.tvseventTitle)).setTag(R.string.tagkeyeventcost, rowdata.cost);
		((TextView) row.findViewById(R.id.tvseventTitle)).setTag(R.string.tagkeyeventstarttime, rowdata.startTime);
		((TextView) row.findViewById(R.id.tvseventTitle)).setTag(R.string.tagkeyeventendtime, rowdata.endTime);
		((TextView) row.findViewById(R.id.tvseventTitle)).setTag(R.string.tagkeytransportation, rowdata.transportation);
		((TextView) row.findViewById(R.id.tvseventTitle)).setTag(R.string.tagkeyeventrequirment, rowdata.requirements);
		((TextView) row.findViewById(R.id.tvseventTitle)).setTag(R.string.tagkeyeventpars, rowdata.isParticipating);


        // 0 shows the no-decision icon, 1 the going icon, and any other positive value, such as 2
        // for skip, the not-going icon.
        if (rowdata.isParticipating > 0) {
            ImageView icon = (ImageView)row.findViewById(R.id.imgisparticipating);
            icon.setImageResource(rowdata.isParticipating == 1 ? R.drawable.goin : R.drawable.notgoin);
        } else {
            ImageView icon = (ImageView)row.findViewById(R.id.imgisparticipating);
            icon.setImageResource(R.drawable.nodecision);
        }


		final ImageView eventImage = (ImageView) row.findViewById(R.id.imgtripicon);
		// The URL is kept on the image view because the click handler forwards it as the "photo"
		// extra.
		eventImage.setTag(rowdata.photo);
		// Loaded without resizing, unlike the 300 by 300 image on the details screen.
		Picasso.with(context).load(rowdata.photo).error(R.drawable.nopic)
		.placeholder(R.drawable.loading).into(eventImage);
		
		

		return row;
	}

}
