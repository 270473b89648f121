package com.raltazo.kids.main;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltazo.kids.AppTest;
import com.raltazo.kids.R;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen as a signed-in parent sees it, and the steps the More-menu tests share. */
public abstract class SignedInTest extends AppTest {

    protected MainActivity main(String parent, String phone) throws Exception {
        final MainActivity main = start(MainActivity.class, signIn(parent, phone));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) main.findViewById(R.id.tv_top_title)).length() > 0
                        && main.preferenceAccess.getAppCenterProvidedLink() != null;
            }
        });
        return main;
    }

    /** The main screen's notification list, once it lists the given number. */
    protected ListView notifications(MainActivity main, final int count) throws Exception {
        final ListView list = (ListView) main.findViewById(R.id.listnotifications);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        return list;
    }

    /** Taps a menu button and lets its flip finish. */
    protected void tap(Activity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The child bar's page for the given position. */
    protected View childPage(Activity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_child_bar);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** Picks another child in the child bar, as a swipe does, and lets the screen reload. */
    protected void pickChild(Activity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.vp_child_bar)).setCurrentItem(position);
        settle();
    }

    /** A swipe over the main screen's free area: up for a negative distance, down for a positive one. */
    protected void swipe(MainActivity main, float distance) {
        long t = SystemClock.uptimeMillis();
        main.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 600, 0));
        main.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 600 + distance / 2, 0));
        main.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 600 + distance, 0));
    }

    /** Waits for the given toast; a different one fails. */
    protected void assertToast(final String expected) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return expected.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } catch (AssertionError timedOut) {
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }
}
