/*
 * Checks the main screen's notification list. What it fetches is cached per child and language,
 * and swipes collapse and restore the menu. A row tap opens the notification screen at that item,
 * and an unparsable time is shown raw. A failed fetch still lists the cached rows.
 */
package com.raltazo.kids.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltazo.kids.R;
import com.raltazo.kids.login.LoginActivity;
import com.raltazo.kids.notifications.NotificationActivity;

import org.junit.Test;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends SignedInTest {

    @Test
    public void listedCachedSwipedAndTappedOpensThatItem() throws Exception {
        MainActivity main = main(PARENT, PHONE);
        ListView list = notifications(main, 12);
        assertEquals("Emma ate all her lunch today.", ((MainNotificationBean) list.getAdapter().getItem(0)).text);
        // The cache is keyed by list name, child id 101 and language, and it holds all twelve
        // rows.
        assertEquals(12, app().cachingPreferences.loadNotifcations("CACHENOTIFICATION", "101", "en").length);
        assertEquals(View.VISIBLE, main.findViewById(R.id.uparrow).getVisibility());

        // Swiping up by 400 hides the icon grid and menu buttons and shows the down arrow. Swiping
        // down restores them, which the test gives two idle seconds to finish.
        swipe(main, -400);
        assertEquals(View.GONE, main.findViewById(R.id.iconsgrid).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btnDynamic1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.downarrow).getVisibility());
        swipe(main, 400);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iconsgrid).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnDynamic1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.downarrow).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.uparrow).getVisibility());

        // Position 11 is the last of the twelve; the started intent is then launched to check that
        // the new screen lists the same item at 11.
        list.performItemClick(list.getAdapter().getView(11, null, list), 11, 11);
        Intent tapped = nextStarted(main);
        assertEquals(NotificationActivity.class.getName(), tapped.getComponent().getClassName());
        NotificationActivity shown = start(NotificationActivity.class, tapped);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView items = (RecyclerView) shown.findViewById(R.id.rv_notiitems);
        RecyclerView.ViewHolder last = items.findViewHolderForAdapterPosition(11);
        assertNotNull(last);
        assertEquals("Parent meeting on Thursday at 6 PM.",
                ((TextView) last.itemView.findViewById(R.id.tv_notibody)).getText().toString());
    }

    @Test
    public void aTimeThatDoesNotParseIsShownAsSent() {
        MainNotificationBean bean = new MainNotificationBean();
        bean.stdate = "02/06/2025";
        bean.time = "noon";
        // Any started activity serves as the context for building a single adapter row outside the
        // main screen.
        LoginActivity screen = start(LoginActivity.class);
        View row = new NotificationsAdapter(screen, R.layout.main_listitem, Arrays.asList(bean))
                .getView(0, null, new FrameLayout(screen));
        assertEquals("noon", text(row, R.id.tvnotificationtime));
    }

    @Test
    public void aFailedFetchStillListsTheCachedNotifications() throws Exception {
        notifications(main(PARENT, PHONE), 12);

        // A closed free port as the HTTPS proxy makes the fetch fail, yet the new main screen
        // still lists the twelve cached rows.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        notifications(start(MainActivity.class), 12);

        // With the proxy pointed back at the test service and provider 9999 stored, the screen
        // toasts a server error and the cache still fills the list.
        System.setProperty("https.proxyPort", String.valueOf(service.tlsPort()));
        app().preferenceAccess.setProviderId("9999");
        notifications(start(MainActivity.class), 12);
        assertToast(app().getString(R.string.servererror));
    }
}
