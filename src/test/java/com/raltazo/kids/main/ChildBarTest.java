/*
 * Signs in as the test parent and checks the main screen's child bar. Each child's page shows
 * name, class, age and presence, and a tap on the photo opens a preview dialog. Moving the pager
 * stores another child as current and reloads the notifications. The second test picks a child
 * while the main screen is stopped behind another screen and checks that the bar follows on
 * return.
 */
package com.raltazo.kids.main;

import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.raltazo.kids.R;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.events.EventsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.Period;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChildBarTest extends SignedInTest {

    /**
     * Polls through waitFor until the view is VISIBLE, for views the screen shows some time after
     * it starts.
     */
    private void waitForVisible(final View view) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void showsTheChildSwipePicksAnotherAndPhotoTapPreviewsIt() throws Exception {
        // The ids the calls carry travel over HTTPS alone: nothing answers plain HTTP here.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        MainActivity main = main(PARENT, PHONE);
        View emma = childPage(main, 0);
        assertEquals("Emma Tremblay", text(emma, R.id.tvchildname));
        assertEquals("Butterflies", text(emma, R.id.tvclassname));
        // The age is whole years and months since the birth date, with days dropped: 3 years, 2
        // months and 20 days reads "3 years 2 months".
        Period age = Period.between(LocalDate.of(2022, 3, 14), LocalDate.now());
        assertEquals(age.getYears() + " years " + age.getMonths() + " months", text(emma, R.id.tvage));
        waitForVisible(emma.findViewById(R.id.iv_present));

        View photo = emma.findViewById(R.id.img_child);
        // A DOWN then an UP at the same point, 10 ms apart, is a tap; settle lets the dialog
        // fragment attach and show.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        DialogFragment preview = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ConstantStrings.FRAGMENT_TAG_CHILD_PROFILE_PIC);
        assertTrue(preview instanceof ChildImagePreviewFragment);
        assertTrue(preview.getDialog().isShowing());
        assertEquals("http://service.example/CareService/images/child101.png",
                preview.getArguments().getString("ARG_IMAGE_URL"));
        preview.dismiss();

        // Page 1 is the second child; picking it stores that child's id as the current child.
        pickChild(main, 1);
        assertEquals("102", app().preferenceAccess.getCurrentChildID());
        View liam = childPage(main, 1);
        assertEquals("Liam Tremblay", text(liam, R.id.tvchildname));
        assertEquals("Explorers", text(liam, R.id.tvclassname));
        assertEquals(View.INVISIBLE, liam.findViewById(R.id.iv_present).getVisibility());
        // The screen reloads for Liam: three notifications, too few to swipe the list up.
        notifications(main, 3);
        assertEquals(View.GONE, main.findViewById(R.id.uparrow).getVisibility());
        // While the list is this short, an upward swipe leaves the icon grid showing.
        swipe(main, -400);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iconsgrid).getVisibility());
    }

    @Test
    public void aChildPickedOnAnotherScreenShowsOnReturn() throws Exception {
        // A controller rather than start(), so the test can pause, stop, restart and resume this
        // same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                signIn(PARENT, PHONE)).setup();
        MainActivity main = controller.get();
        notifications(main, 12);
        controller.pause().stop();
        EventsActivity events = start(EventsActivity.class);
        pickChild(events, 1);
        // On return the pager follows the child picked elsewhere, and the list reloads with that
        // child's three rows.
        controller.restart().resume();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_child_bar)).getCurrentItem());
        notifications(main, 3);
    }
}
