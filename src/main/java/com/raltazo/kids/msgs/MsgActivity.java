/*
 * Runs the message screen between the parent and the care centre. getMessages fetches the history,
 * caches it, and setMessageData redraws it from the cache, converting each GMT timestamp into
 * local time. Messages from the centre arrive as broadcasts and are appended unless they repeat
 * the previous one. A message the parent types is shown at once and then posted; a successful post
 * writes an update object under the centre's Firebase node. Between onResume and onPause,
 * application.msgOnTop marks this screen as being in the foreground.
 */
package com.raltazo.kids.msgs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.raltazo.kids.R;
import com.raltazo.kids.TopBarActivity;
import com.raltazo.kids.beans.FireBaseUpdateObject;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.common.ServiceHelper;
import com.raltazo.kids.customwidgets.CustomTextView;
import com.raltazo.kids.info.CareCenterBean;
import com.raltazo.kids.utils.GeneralUtils;
import com.raltazo.kids.utils.HttpUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

public class MsgActivity extends TopBarActivity {
    /**
     * Holds one inflated view per message, in display order; setMessageData empties it before
     * redrawing.
     */
    LinearLayout msgsLayout;
    MsgBean sentMsg;
    /**
     * English, so that day and month names in server timestamps parse whatever the device language
     * is.
     */
    final Locale locale = new Locale("en");
    private Toolbar centerToolbar;
    /**
     * The raw body and time of the last broadcast that was shown, used to drop a repeated
     * delivery.
     */
    private String latestMessage;
    private String latestTimeString;
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            MsgBean centerMsg = new MsgBean();
            centerMsg.message_body = extras.getString("message");
            centerMsg.msgdatetime = extras.getString("UTCTime");
            centerMsg.is_parent = false;

            // A broadcast is skipped only when both its body and its raw time equal the previous
            // one; the raw time is stored before reformatting, so later broadcasts are compared
            // with the same format.
            if (latestMessage == null || !latestMessage.equals(centerMsg.message_body) || latestTimeString == null || !latestTimeString.equals(centerMsg.msgdatetime)) {
                latestMessage = centerMsg.message_body;
                latestTimeString = centerMsg.msgdatetime;

                SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", locale);
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    // The pattern has no effect on the output zone: sdf1 uses the device zone, so
                    // a message at 14:30:00 GMT shows as 02:30 PM on a GMT device and shifted
                    // elsewhere. If parsing fails, the raw string is displayed unchanged.
                    Date GMTTime = sdf.parse(centerMsg.msgdatetime);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yy hh:mm a", Locale.getDefault());

                    centerMsg.msgdatetime = sdf1.format(GMTTime);
                } catch (ParseException e) {
                    Log.e("Date Parse Error", "> " + e.getMessage());
                }

                addMsg(centerMsg);

            }

        }
    };
    private Firebase myFireBaseRef;
    private Firebase actionLogRef;
    private ValueEventListener actionLogListener;


    @Override
    public void setContentView() {
        setContentView(R.layout.msg_activity);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showMainBtn();
        setCustomTitle(R.string.title_activity_msgs);
        hideTopScrollBar();

        centerToolbar = (Toolbar) findViewById(R.id.topba);
        msgsLayout = (LinearLayout) findViewById(R.id.llmsgs);
        addMsgLayoutListener();

        // Registered here and unregistered in onDestroy, so broadcasts are still added while the
        // screen is paused.
        registerReceiver(mHandleMessageReceiver, new IntentFilter(ConstantStrings.ACTION_DISPLAY_MESSAGE));
        getMessages();
        // Centre details come only from the cache, stored under the key "-1".
        setCenterInfo(application.preferenceAccess.getLang());


        findViewById(R.id.tv_idclassdesc).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Uses the first centre entry that setCenterInfo put on the application.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + application.careCenterBeans[0].email));

                startActivity(Intent.createChooser(emailIntent, "Contact us"));
            }

        });
        // Runs last in onCreate; onDestroy removes the listener that is attached here.
        initializeFireBase();
    }

    /**
     * Send msg to the center
     */
    public void postMessage(View view) {

        // Without a network nothing happens, and the typed text stays in the box.
        if (GeneralUtils.isNetworkAvailable(this)) {


            String msgBody = ((EditText) findViewById(R.id.evsendmsg)).getText().toString().trim();

            if (!msgBody.isEmpty()) {
                sentMsg = new MsgBean();
                sentMsg.message_body = msgBody;
                Date timeStamp = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat(" dd/MM/yy hh:mm a", Locale.getDefault());
                sentMsg.msgdatetime = sdf.format(timeStamp);
                sentMsg.is_parent = true;
                // The bubble appears before the server answers and stays there even if the send
                // later fails.
                addMsg(sentMsg);
                sendMessages(msgBody);

            } else {
                Toast.makeText(getApplicationContext(), R.string.emptymessage, Toast.LENGTH_SHORT).show();

            }


        }
    }

    @Override
    protected void onResume() {
        application.msgOnTop = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        application.msgOnTop = false;
        super.onPause();
    }

    private void addMsg(MsgBean msg) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewMsg;
        // is_parent chooses the outgoing layout for the parent's own messages and the incoming
        // layout for the centre's.
        if (msg.is_parent) {
            // With a null root, attachToRoot has no effect and the view is added by hand below.
            viewMsg = inflater.inflate(R.layout.msg_itemto, null, true);

        } else {
            viewMsg = inflater.inflate(R.layout.msg_itemfrom, null, true);
        }

        ((CustomTextView) viewMsg.findViewById(R.id.tvmsgtime)).setText(msg.msgdatetime);
        ((CustomTextView) viewMsg.findViewById(R.id.tvmsgtext)).setText(msg.message_body);

        msgsLayout.addView(viewMsg);
        // Every add clears and refocuses the input box, including while history or broadcasts are
        // being drawn.
        EditText msgBody = (EditText) findViewById(R.id.evsendmsg);
        msgBody.setText(null);
        msgBody.requestFocus();
        msgBody.setFocusable(true);
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered, so the error is only
            // logged.
            unregisterReceiver(mHandleMessageReceiver);
        } catch (Exception e) {
            Log.e("UnReg Receiver Error", "> " + e.getMessage());
        }
        actionLogRef.removeEventListener(actionLogListener);
        super.onDestroy();
    }

    @Override
    protected void onChildChanged() {
        getMessages();
    }

    public void getMessages() {

        mProgressDialog.show();

        final String parentID = application.preferenceAccess.getProviderId();
        final String currentlang = application.preferenceAccess.getLang();
        HttpUtils icHttp = retrofit.create(HttpUtils.class);

        Call<MsgBean[]> call = icHttp.GetMessages(parentID, currentlang);
        call.enqueue(new retrofit2.Callback<MsgBean[]>() {

            @Override
            public void onResponse(Response<MsgBean[]> response) {

                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                int statusCode = response.code();
                if (response.isSuccess()) {

                    if (statusCode == ConstantStrings.STATUS_OK) {
                        MsgBean[] result = response.body();

                        // Messages are cached per parent rather than per child, so a fixed "0"
                        // takes the place of the child id in the key.
                        application.cachingPreferences.storeData(result, ConstantStrings.PREF_CACHEMESSAGE, "0", currentlang);
                    }

                } else {

                    final String errorString = getResources().getString(R.string.errorretrieve);
                    Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_LONG).show();

                }

                // Redraws from the cache whatever the outcome, so old messages remain visible
                // after an error.
                setMessageData(currentlang);

            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                setMessageData(currentlang);
            }

        });


    }

    private void setMessageData(String lang) {

        MsgBean[] messageData = application.cachingPreferences.loadMessages(ConstantStrings.PREF_CACHEMESSAGE, "0", lang);
        // Cleared first so that a reload does not duplicate bubbles; this happens even when there
        // is nothing to show.
        msgsLayout.removeAllViews();
        // Both a null result and an empty array lead to the no-data notice.
        if (messageData != null && messageData.length > 0) {
            application.msgBeans = messageData;
            for (MsgBean msg : application.msgBeans) {
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", locale);
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    Date GMTTime = sdf.parse(msg.msgdatetime);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yy hh:mm a", Locale.getDefault());

                    // Overwrites msgdatetime in place, so the objects held in application.msgBeans
                    // keep the local-time string from then on.
                    msg.msgdatetime = sdf1.format(GMTTime);
                } catch (ParseException e) {
                    Log.e("Date Parse Error", "> " + e.getMessage());
                }

                addMsg(msg);
            }


        } else {

            ServiceHelper.noData(true, this);
        }
    }

    private void addMsgLayoutListener() {
        //to scroll down the view to the last added message
        ViewTreeObserver vto = msgsLayout.getViewTreeObserver();
        // Runs on every layout pass; a y value equal to the content height is beyond the end, and
        // ScrollView clamps it to the bottom, so the newest message stays visible.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
                scrollView.scrollTo(0, msgsLayout.getHeight());

            }
        });
    }

    public void sendMessages(String msg) {

        final String parentID = application.preferenceAccess.getProviderId();
        String date = GeneralUtils.getCurrentDate();
        // Takes the first two characters of the device locale, so "en_US" gives "en"; this differs
        // from getMessages, which uses the stored language preference.
        String lang = Locale.getDefault().toString().substring(0, 2);

        HttpUtils icHttp = retrofit.create(HttpUtils.class);


        Call<Void> call = icHttp.SendMessages(msg, parentID, date, lang);
        call.enqueue(new retrofit2.Callback<Void>() {

            @Override
            public void onResponse(Response<Void> response) {

                // Writes under the same centre node that actionLogRef listens to, identifying this
                // device by its unique id.
                if (response.isSuccess()) {
                    FireBaseUpdateObject upObj = new FireBaseUpdateObject(application.preferenceAccess.getDeviceUniqueID());
                    myFireBaseRef.child(application.preferenceAccess.getCenterID()).setValue(upObj);

                }

            }

            @Override
            public void onFailure(Throwable t) {
                // Only a toast is shown; the message added in postMessage is not removed.
                Toast.makeText(getApplication(), getString(R.string.sendmessagefailed), Toast.LENGTH_LONG).show();
            }

        });


    }

    private void setCenterInfo(String lang) {
        // A non-null result is read at index 0, so it is expected to hold at least one centre.
        CareCenterBean[] careCenterBeans = application.cachingPreferences.loadInfo(ConstantStrings.PREF_CACHEINFO, "-1", lang);
        if (careCenterBeans != null) {

            // The centre toolbar is shown only when centre details are cached, and hidden
            // otherwise.
            centerToolbar.setVisibility(View.VISIBLE);
            application.careCenterBeans = careCenterBeans;
            ((TextView) findViewById(R.id.tv_idchildcenter)).setText(careCenterBeans[0].name);
            ((TextView) findViewById(R.id.tv_idclassdesc)).setText(careCenterBeans[0].email);
            ImageView img = (ImageView) findViewById(R.id.img_child);
            // The logo is resized to 450 by 450 pixels before it is displayed.
            Picasso.with(this).load(careCenterBeans[0].logo).resize(450, 450).error(R.drawable.nopic).placeholder(R.drawable.loading).into(img);

        } else {
            centerToolbar.setVisibility(View.GONE);

        }

    }

    /*To initialize fire base connection related things*/
    private void initializeFireBase() {
        // Builds the base action-log path from constants; actionLogRef narrows it to the current
        // centre.
        myFireBaseRef = new Firebase(ConstantStrings.URL_FIRE_BASE).child(ConstantStrings.URL_FIRE_BASE_APP).child(ConstantStrings.URL_FIRE_BASE_ACTION_LOG);
        actionLogRef = myFireBaseRef.child(application.preferenceAccess.getCenterID());
        // The callbacks do nothing; the listener is kept only so that onDestroy can remove it.
        actionLogListener = actionLogRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }

        });
    }


}
