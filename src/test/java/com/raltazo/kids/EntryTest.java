/*
 * Robolectric tests of where the entry screen sends a launch. Each case first sets the language,
 * the provider id and the stored version info in preferences. It then starts EntryActivity through
 * assertRoute, which checks the target screen and the INTENT_UPDATE extra. One case makes HTTPS
 * connections fail, so the route can only come from what preferences already hold. Another pauses
 * and resumes the entry screen before the answer comes and checks that only one screen is started.
 */
package com.raltazo.kids;

import android.content.Intent;

import com.raltazo.kids.login.EntryActivity;
import com.raltazo.kids.login.LoginActivity;
import com.raltazo.kids.main.LanguageActivity;
import com.raltazo.kids.main.MainActivity;
import com.raltazo.kids.update.UpdateActivity;
import com.raltazo.kids.update.VersionBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class EntryTest extends AppTest {

    @Test
    public void launchStoresTheOptionalUpdateAndOpensMainWithThePopupFlag() throws Exception {
        app().preferenceAccess.setLang("en");
        app().preferenceAccess.setProviderId(PARENT);
        // With a provider id stored the launch goes to main with the update flag set, and version
        // 1.1 is stored from the launch, as the next line checks.
        assertRoute(MainActivity.class, true);
        assertEquals("1.1", app().preferenceAccess.getNewVersionInfo().appVersion);
    }

    @Test
    public void offlineLaunchRoutesByTheStoredVersionInfo() throws Exception {
        // Binding port 0 takes a free port and closing it leaves nothing listening there, so
        // connections through the HTTPS proxy port are refused for the rest of the try block.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        System.setProperty("https.proxyPort", String.valueOf(port));
        try {
            app().preferenceAccess.setLang("en");
            app().preferenceAccess.setProviderId(PARENT);
            app().preferenceAccess.setNewVersionInfo(version(true, "1.1"));
            // A stored forced update sends the launch to the update screen.
            assertRoute(UpdateActivity.class, false);

            app().preferenceAccess.setNewVersionInfo(version(false, "1.1"));
            app().preferenceAccess.setUpdateAlertPreference(false);
            // An optional update with alerts turned off opens main without the popup flag.
            assertRoute(MainActivity.class, false);

            app().preferenceAccess.setUpdateAlertPreference(true);
            app().preferenceAccess.setNewVersionInfo(version(true, "1.0"));
            // A forced "1.0" still routes to main, and the stored version info ends up cleared.
            assertRoute(MainActivity.class, false);
            assertNull(app().preferenceAccess.getNewVersionInfo());

            app().preferenceAccess.setLang("");
            // An empty language sends the launch to language selection even with a provider id
            // stored.
            assertRoute(LanguageActivity.class, false);
        } finally {
            // Puts the proxy port back on the test service's TLS port so later tests reach it
            // again.
            System.setProperty("https.proxyPort", String.valueOf(service.tlsPort()));
        }
    }

    @Test
    public void aLaunchLeftAndResumedBeforeTheAnswerRoutesOnce() throws Exception {
        app().preferenceAccess.setLang("en");
        // Pausing and resuming happen before any answer; with no provider id the single route is
        // login.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().pause().resume().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(entry).getComponent().getClassName());
        // The sleep and settle let any late answer run; after that, no second start may be queued.
        Thread.sleep(500);
        settle();
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    private void assertRoute(Class<?> screen, boolean updateFlag) throws Exception {
        Intent next = nextStarted(start(EntryActivity.class));
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The extra reads as false when it is absent, so a missing flag and a false flag pass
        // alike.
        assertEquals(updateFlag, next.getBooleanExtra("INTENT_UPDATE", false));
    }

    private static VersionBean version(boolean forced, String name) {
        VersionBean bean = new VersionBean();
        // shouldUpdate true marks the update as forced.
        bean.shouldUpdate = forced;
        bean.appVersion = name;
        return bean;
    }
}
