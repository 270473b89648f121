/*
 * Binds each notification bean to a row that shows its date, a time converted from UTC to the
 * device's zone, its text with clickable links, and an image loaded through Picasso. Views are
 * inflated once per holder and cached in NotiViewHolder, so onBindViewHolder only sets content.
 * The constructor's list is used by reference, and its size drives getItemCount.
 */
package com.raltazo.kids.notifications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltazo.kids.R;
import com.raltazo.kids.main.MainNotificationBean;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/*
  Notification list Adapter
 */

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotiViewHolder> {
    private Context mContext;
    private List<MainNotificationBean> notiList;

    public NotificationAdapter(Context context,List<MainNotificationBean> NotiList) {
        mContext = context;
        notiList = NotiList;
    }

    @Override
    public int getItemCount() {
        return notiList.size();
    }

    @Override
    public void onBindViewHolder(NotiViewHolder notiViewHolder, int i) {
        MainNotificationBean ni = notiList.get(i);
        // Set on every bind so that links inside the body text react to taps instead of only being
        // drawn.
        notiViewHolder.vNotiBody.setMovementMethod(LinkMovementMethod.getInstance());
        // The stored date string is shown unchanged, with the converted time on the line below it.
        notiViewHolder.vDate.setText(ni.stdate+"\n"+GetLocalTime(ni.time));
        notiViewHolder.vNotiBody.setText(ni.text);
        // The noti_24 drawable is shown when the image URL cannot be loaded.
        Picasso.with(mContext).load(ni.image).error(R.drawable.noti_24).into(notiViewHolder.vImage);
    }

    @Override
    public NotiViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds rows itself. The parent is still
        // passed so the row gets matching layout params.
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.item_notification, viewGroup, false);

        return new NotiViewHolder(itemView);
    }

    /**
     * Converts a UTC clock time in "hh:mm a" form into the device's local time. Today's date is
     * prefixed so the formatter has a full date and time. That string is parsed in UTC, and only
     * the time is formatted back using the device's default locale and zone. For example, "02:30
     * PM" becomes "04:30 PM" on a device at UTC+2. Because today's date is used, the offset is
     * today's offset, not the one on the notification's own date.
     */
    private String GetLocalTime(String utcTime) {
        SimpleDateFormat firstParse = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String finalParse = firstParse.format(new Date())+" "+utcTime;

        SimpleDateFormat sdfgmt = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
        sdfgmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date inptdate=null;
        try {
            inptdate = sdfgmt.parse(finalParse);
        } catch (ParseException e) {
        }
        Calendar calendar = sdfgmt.getCalendar();
        calendar.setTime(inptdate);

        SimpleDateFormat timeParse = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        return  timeParse.format(calendar.getTime());
    }

    public static class NotiViewHolder extends RecyclerView.ViewHolder {

        protected TextView vTime;
        protected TextView vDate;
        protected TextView vNotiBody;
        protected ImageView vImage;

        public NotiViewHolder(View v) {
            super(v);
            vDate =  (TextView) v.findViewById(R.id.tv_notidate);
            vNotiBody = (TextView) v.findViewById(R.id.tv_notibody);
            vImage = (ImageView) v.findViewById(R.id.iv_notifi);
        }
    }

}
