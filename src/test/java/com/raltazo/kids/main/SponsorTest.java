/*
 * Checks the sponsor ad count. Each return to the main screen raises a stored counter, and once
 * the counter would pass the count fetched from the service, the screen starts the sponsor screen
 * and restarts the counter at 1. The sponsor screen's image opens the ad's URL, and its close
 * button finishes it.
 */
package com.raltazo.kids.main;

import android.content.Intent;

import com.raltazo.kids.R;
import com.raltazo.kids.sponsor.SponsorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SponsorTest extends SignedInTest {

    /**
     * Kept so comeBack can pause and resume the same activity startMain built.
     */
    private ActivityController<MainActivity> main;

    /** The main screen after its first check: the service's ad count stored, the counter raised once. */
    private MainActivity startMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, signIn(PARENT, PHONE)).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.get().preferenceAccess.getAdCounter() == 2;
            }
        });
        assertEquals(3, main.get().preferenceAccess.getAdCount());
        return main.get();
    }

    /** The parent comes back to the main screen from another one. */
    private void comeBack() {
        // A pause and resume is one return, and each return raises the counter by one.
        main.pause().resume();
        settle();
    }

    @Test
    public void adShownAtItsCountImageOpensItsUrlCloseCloses() throws Exception {
        MainActivity activity = startMain();
        comeBack();
        comeBack();
        Intent ad = nextStarted(activity);
        assertEquals(SponsorActivity.class.getName(), ad.getComponent().getClassName());

        SponsorActivity sponsor = start(SponsorActivity.class, ad);
        sponsor.findViewById(R.id.iv_Sponsor).performClick();
        assertEquals("https://sponsor.example.org/books", nextStarted(sponsor).getDataString());
        sponsor.findViewById(R.id.btnClose).performClick();
        assertTrue(sponsor.isFinishing());
    }

    @Test
    public void counterRisesEachCheckAndTheAdRestartsItWithItsCountToShow() throws Exception {
        final MainActivity activity = startMain();
        // With the count set to 4, two returns raise the counter from 2 to 4 without an ad. The
        // third would make it 5, past the count, so the sponsor screen starts, the counter becomes
        // 1 and the service's count of 3 is stored again.
        activity.preferenceAccess.setAdCount(4);
        comeBack();
        comeBack();
        assertEquals(4, activity.preferenceAccess.getAdCounter());
        assertNull(shadowOf(activity).getNextStartedActivity());
        comeBack();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.preferenceAccess.getAdCounter() == 1;
            }
        });
        assertEquals(3, activity.preferenceAccess.getAdCount());
        assertEquals(SponsorActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        comeBack();
        assertEquals(2, activity.preferenceAccess.getAdCounter());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
