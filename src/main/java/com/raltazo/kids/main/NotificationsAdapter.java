/*
 * Fills one list row per notification with its message, image, date and time. The time arrives as
 * text such as 09:30 AM. It is joined to today's date, read as UTC and shown in the device's zone,
 * and the raw text is shown if it cannot be parsed. The date is shown with a two-digit year.
 */
package com.raltazo.kids.main;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NotificationsAdapter extends ArrayAdapter<MainNotificationBean> {
	private int layoutResID;
    private Context context;
	public NotificationsAdapter(Context context, int layoutResourceId,
			List<MainNotificationBean> objects) {
		super(context, layoutResourceId, objects);
		layoutResID = layoutResourceId;
        this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MainNotificationBean rowdata = getItem(position);
		// Reuses a recycled row when one is given. The context must be an Activity for the
		// inflater cast to work.
		if (row == null) {
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResID, parent,false);
		}
		
		//Set Data on the Views
        SimpleDateFormat firstParse =
                new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date d = new Date();

        // Today's date is added only so that the full dd-MM-yyyy hh:mm a pattern can parse. On a
        // device two hours ahead of UTC, 09:30 AM shows as 11:30 AM.
        String finalParse =  firstParse.format(d) + " " + rowdata.time;

        ((TextView)row.findViewById(R.id.tvnotificationtext)).setText(rowdata.text);

        // the time is sent in UTC and shown in local time
        SimpleDateFormat sdfgmt = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
        sdfgmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date inptdate = null;
        try {
            inptdate = sdfgmt.parse(finalParse);
        } catch (ParseException e) {

        }

        // This is the formatter's own UTC calendar. Only its instant is read, so its zone has no
        // effect on the local format below.
        Calendar calendar = sdfgmt.getCalendar();
        if (inptdate != null)
            calendar.setTime(inptdate);

        SimpleDateFormat timeParse = new SimpleDateFormat("hh:mm a",Locale.getDefault());

        ((TextView)row.findViewById(R.id.tvnotificationtime)).setText(inptdate == null ? rowdata.time : timeParse.format(calendar.getTime()));

        // stdate needs at least three slash-separated parts. The third part loses its first two
        // characters, so a four-digit year keeps only its last two digits.
        String[] darray = rowdata.stdate.split("/");
        String ndate = darray[0]+"/"+ darray[1] + "/" + darray[2].substring(2);
        ((TextView)row.findViewById(R.id.tvnotidate)).setText(ndate);

		ImageView notificationImage = (ImageView)row.findViewById(R.id.imgnotification);
		
		// Picasso shows loading while it fetches and nopic if the image fails.
		Picasso.with(context)
		  .load(rowdata.image)
		  .error(R.drawable.nopic)
		  .placeholder(R.drawable.loading)
		  .into(notificationImage);
		
	
		return row;
	}
	
}
