/*
 * Turns each incoming push intent into one of two outputs, chosen by the msgOnTop flag on
 * CustomApplication. It either sends an in-app broadcast carrying the message and its UTCTime for
 * the messages screen to show, or posts a system notification whose tap opens MsgActivity. Intents
 * without extras or without a message string are dropped before the application object is read.
 */
package com.raltazo.kids;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.msgs.MsgActivity;

/**
 * Receives the centre's push messages (extras "message" and "UTCTime"). While the messages screen
 * is on top it hands the message to that screen; otherwise it posts a notification that opens it.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    /**
     * Every notification is posted under this one id, so a new message replaces the previous one
     * in the shade instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || extras.getString("message") == null)
            return;
        String message = extras.getString("message");
        CustomApplication application = (CustomApplication) context.getApplicationContext();

        if (application.msgOnTop) {
            Intent displayIntent = new Intent(ConstantStrings.ACTION_DISPLAY_MESSAGE);
            // setPackage limits delivery to receivers inside this app, so the message does not
            // reach other apps listening for the same action.
            displayIntent.setPackage(context.getPackageName());
            displayIntent.putExtra("message", message);
            // UTCTime is passed on as received and may be null; only the message was checked.
            displayIntent.putExtra("UTCTime", extras.getString("UTCTime"));
            context.sendBroadcast(displayIntent);
        } else {
            sendNotification(context, message);
        }
    }

    private void sendNotification(Context context, String message) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent msgIntent = new Intent(context, MsgActivity.class);
        // NEW_TASK lets the activity start from a receiver's context, and CLEAR_TOP drops any
        // screens above an existing MsgActivity in its task.
        msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so every notification
        // opens the same screen.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto-cancel removes the notification once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.noti_24)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
