/*
 * Checks the messages screen for the signed-in parent. On open it lists the history the test
 * service holds, and the centre's address opens a mail app. A sent message is trimmed, shown at
 * once, stored by the service and logged with this device's id, while blanks send nothing. A
 * pushed centre message shows once even when delivered twice.
 */
package com.raltazo.kids.msgs;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.raltazo.kids.AppTest;
import com.raltazo.kids.R;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class MessagesTest extends AppTest {

    /** The messages screen, opened from the main screen, once the history shows. */
    private MsgActivity open() throws Exception {
        // The main screen is started first with the sign-in intent, as the parent reaches messages
        // from it.
        start(MainActivity.class, signIn(PARENT, PHONE));
        final MsgActivity msgs = start(MsgActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends when the rows match the service's stored bodies for this parent,
                // one row per message.
                return shown(msgs).getChildCount() == service.messageBodies(PARENT).size();
            }
        });
        return msgs;
    }

    private static LinearLayout shown(MsgActivity msgs) {
        return (LinearLayout) msgs.findViewById(R.id.llmsgs);
    }

    private static String last(MsgActivity msgs) {
        LinearLayout list = shown(msgs);
        // The newest message is the bottom row.
        return ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tvmsgtext)).getText().toString();
    }

    @Test
    public void historyEmailAndSendingWhichTheServiceAndTheActionLogGet() throws Exception {
        MsgActivity msgs = open();
        assertEquals("Welcome to Sunny Days! Write to us here any time.",
                ((TextView) shown(msgs).getChildAt(0).findViewById(R.id.tvmsgtext)).getText().toString());
        TextView address = (TextView) msgs.findViewById(R.id.tv_idclassdesc);
        assertEquals("info@sunnydays.example.org", address.getText().toString());
        address.performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does, so the
        // test checks the inner one.
        Intent mail = nextStarted(msgs).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@sunnydays.example.org", mail.getDataString());

        // The action log of the centre (id 1), as the Firebase client holds it before any server answers.
        final String[] logged = new String[1];
        new Firebase(ConstantStrings.URL_FIRE_BASE).child(ConstantStrings.URL_FIRE_BASE_APP)
                .child(ConstantStrings.URL_FIRE_BASE_ACTION_LOG).child("1")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        logged[0] = String.valueOf(snapshot.child("deviceUniqueID").getValue());
                    }

                    @Override
                    public void onCancelled(FirebaseError error) {
                    }
                });

        int before = shown(msgs).getChildCount();
        ((EditText) msgs.findViewById(R.id.evsendmsg)).setText("  Liam has a dentist visit at 3.  ");
        msgs.findViewById(R.id.btnsendmsg).performClick();
        assertEquals(before + 1, shown(msgs).getChildCount());
        assertEquals("Liam has a dentist visit at 3.", last(msgs));
        assertEquals("", ((EditText) msgs.findViewById(R.id.evsendmsg)).getText().toString());
        // The service and the action log are written after the click returns, so both are polled.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return service.messageBodies(PARENT).contains("Liam has a dentist visit at 3.");
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app().preferenceAccess.getDeviceUniqueID().equals(logged[0]);
            }
        });
    }

    @Test
    public void anotherChildReloadsTheHistoryOnce() throws Exception {
        MsgActivity msgs = open();
        ((ViewPager) msgs.findViewById(R.id.vp_child_bar)).setCurrentItem(1);
        settle();
        assertEquals(service.messageBodies(PARENT).size(), shown(msgs).getChildCount());
    }

    @Test
    public void emptyMessageShowsTheMessageAndSendsNothing() throws Exception {
        MsgActivity msgs = open();
        int sent = service.messageBodies(PARENT).size();
        int before = shown(msgs).getChildCount();
        ((EditText) msgs.findViewById(R.id.evsendmsg)).setText("   ");
        msgs.findViewById(R.id.btnsendmsg).performClick();
        settle();
        assertEquals(msgs.getString(R.string.emptymessage), ShadowToast.getTextOfLatestToast());
        assertEquals(before, shown(msgs).getChildCount());
        assertEquals(sent, service.messageBodies(PARENT).size());
    }

    @Test
    public void aPushedCentreMessageShowsOnceWhileOpen() throws Exception {
        MsgActivity msgs = open();
        int before = shown(msgs).getChildCount();
        // The same push, with a message and a UTC time, is broadcast twice yet adds a single row.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.raltazo.kids")
                .putExtra("message", "The bus is ten minutes late.").putExtra("UTCTime", "Mon, 02 Jun 2025 12:15:00 GMT");
        app().sendBroadcast(push);
        settle();
        app().sendBroadcast(push);
        settle();
        assertEquals(before + 1, shown(msgs).getChildCount());
        assertEquals("The bus is ten minutes late.", last(msgs));
        // The expected time is the pushed GMT instant, built by clearing and setting a GMT
        // calendar, then formatted in the default zone; with GMT as the default zone, 12:15 reads
        // "12:15 PM".
        Calendar sent = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        sent.clear();
        sent.set(2025, Calendar.JUNE, 2, 12, 15);
        LinearLayout list = shown(msgs);
        assertEquals(new SimpleDateFormat("dd/MM/yy hh:mm a", Locale.getDefault()).format(sent.getTime()),
                ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tvmsgtime)).getText().toString());
    }
}
