/*
 * Robolectric tests of the screens around main: push registration, the about text and the centre
 * info reached from the title. The service answers arrive asynchronously, so each test polls a
 * Callable through waitFor before it reads views, preferences, the cache or the test service's
 * records.
 */
package com.raltazo.kids;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.raltazo.kids.info.AboutActivity;
import com.raltazo.kids.info.CenterInfoActivity;
import com.raltazo.kids.login.LoginActivity;
import com.raltazo.kids.main.MainActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoScreensTest extends AppTest {

    @Test
    public void mainScreenRegistersTheDeviceForPush() throws Exception {
        start(MainActivity.class, signIn(PARENT, PHONE));
        // Registration is done once getIsRegistered turns true; only then are the regID and app
        // version read.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app().preferenceAccess.getIsRegistered();
            }
        });
        String regId = app().preferenceAccess.getRegID();
        // The test service must hold the same regID the app stored for this parent.
        assertTrue(service.registeredDevices(PARENT).contains(regId));
        assertEquals(1, app().preferenceAccess.getAppVersion());
    }

    @Test
    public void aboutScreenShowsTheServiceText() throws Exception {
        app().preferenceAccess.setLang("en");
        final TextView text = (TextView) start(AboutActivity.class).findViewById(R.id.tvinfotext);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.getText().length() > 0;
            }
        });
        assertEquals("ICare keeps parents in touch with their child's care centre: daily reports, menus, "
                + "events, photos and messages.", text.getText().toString());
    }

    @Test
    public void anEmptyAboutAnswerShowsNoDataAndIsNotCached() throws Exception {
        app().preferenceAccess.setLang("en");
        // Every call gets HTTP 200 with an empty JSON array, so the about screen has no items to
        // show.
        answerEveryCall(200, "[]");
        final AboutActivity about = start(AboutActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return about.findViewById(R.id.nodata).getVisibility() == View.VISIBLE;
            }
        });
        // The empty answer must leave no about entry cached for load "0" in English.
        assertNull(app().cachingPreferences.loadAbout("CACHEABOUT", "0", "en"));
    }

    @Test
    public void titleTapOpensTheCentreInfoOnceLoaded() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // On the login screen the title tap starts nothing.
        login.findViewById(R.id.tv_top_title).performClick();
        assertNull(shadowOf(login).getNextStartedActivity());

        MainActivity main = start(MainActivity.class, signIn(PARENT, PHONE));
        // Waits for main to fill careCenterBeans in the application before tapping the title.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app().careCenterBeans != null;
            }
        });
        main.findViewById(R.id.tv_top_title).performClick();
        Intent info = nextStarted(main);
        assertEquals(CenterInfoActivity.class.getName(), info.getComponent().getClassName());
        // The info screen is started from the intent main produced, and then its name and landline
        // fields are checked.
        CenterInfoActivity screen = start(CenterInfoActivity.class, info);
        assertEquals("Sunny Days Care Centre",
                ((TextView) screen.findViewById(R.id.tv_ciCenterName)).getText().toString());
        assertEquals("514-555-0199", ((TextView) screen.findViewById(R.id.tv_ciLandLine)).getText().toString());
    }
}
