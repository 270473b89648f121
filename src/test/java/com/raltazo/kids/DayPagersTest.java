/*
 * Tests the schedule, report and menu screens, which page through days. They sign in, open a
 * screen in a chosen language and wait until the pager holds the expected number of pages. They
 * then read the shown page's labels and list rows. Report pages are also built straight from
 * hand-made beans to check which sections show.
 */
package com.raltazo.kids;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.raltazo.kids.beans.report.ReportDataBean;
import com.raltazo.kids.beans.report.ReportListsDataBean;
import com.raltazo.kids.common.PagerActivity;
import com.raltazo.kids.menu.MenuActivity;
import com.raltazo.kids.reports.ReportActivity;
import com.raltazo.kids.reports.ReportFragment;
import com.raltazo.kids.schedule.ScheduleActivity;
import com.raltazo.kids.utils.GeneralUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The screens that page through days: schedule, daily reports and food menu. */
public class DayPagersTest extends AppTest {

    /**
     * Starts the screen once signed in, in the given language, and waits for its pages; saves the
     * screen's state as Android does when it goes to the background; returns the page shown.
     */
    private View openOnDays(Class<? extends PagerActivity> screen, final int pagerId, final int days, String lang) throws Exception {
        // Sign-in always runs in English; the language is then changed, so only the pager screen
        // is built in the given language.
        signIn(PARENT, PHONE);
        app().preferenceAccess.setLang(lang);
        final PagerActivity activity = start(screen);
        // The adapter exists and holds exactly the expected page count only after the service has
        // answered.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) activity.findViewById(pagerId);
                return pager.getAdapter() != null && pager.getAdapter().getCount() == days;
            }
        });
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        // Writing the bundle into a Parcel throws on any value that cannot be marshalled, as
        // happens when a device saves state.
        Parcel.obtain().writeBundle(state);
        return shownPage((ViewPager) activity.findViewById(pagerId));
    }

    private View shownPage(ViewPager pager) {
        // The current page's fragment is fetched through the adapter at getCurrentItem(), then its
        // view is returned.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static String row(View page, int listId, int position, int id) {
        ListView list = (ListView) page.findViewById(listId);
        // getView with a null convertView builds a fresh row for the position, so the row need not
        // be on screen.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void scheduleOpensOnTodayAndTheArrowsMoveByDay() throws Exception {
        View today = openOnDays(ScheduleActivity.class, R.id.vp_schedule, 4, "en");
        assertEquals(GeneralUtils.getCurrentDate(), text(today, R.id.tvday));
        assertEquals("Painting", row(today, R.id.listschedule, 1, R.id.tvscheduledesc));

        // Moving one day right from today lands on item 2, so the schedule's today page sits at
        // index 1 of its four pages.
        today.findViewById(R.id.btnright).performClick();
        // Each page's root view is a direct child of the pager.
        ViewPager pager = (ViewPager) today.getParent();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Music", row(shownPage(pager), R.id.listschedule, 0, R.id.tvscheduledesc));
    }

    @Test
    public void reportsOpenOnTodaysReport() throws Exception {
        View today = openOnDays(ReportActivity.class, R.id.vp_report, 3, "en");
        assertEquals(GeneralUtils.getCurrentDate(), text(today, R.id.tvday));
        assertEquals("Emma loved the painting.", text(today, R.id.tvremarkstext));
        assertEquals("1.75 hours", text(today, R.id.tvsleeptime));
        assertEquals("Activities", text(today, R.id.List1Title));
        assertEquals(View.VISIBLE, today.findViewById(R.id.List1Layout).getVisibility());
    }

    @Test
    public void menuOpensOnToday() throws Exception {
        View today = openOnDays(MenuActivity.class, R.id.vp_menu, 3, "en");
        assertEquals(GeneralUtils.getCurrentDate(), text(today, R.id.tvday));
        assertEquals("Pasta with tomato sauce", row(today, R.id.listmenu, 1, R.id.tvmenudesc));
    }

    @Test
    public void dayPagersOpenOnTodayInArabicToo() throws Exception {
        // getCurrentDate formats with Locale.ENGLISH, so the expected label stays the same in
        // Arabic. Each openOnDays call signs in again.
        String today = GeneralUtils.getCurrentDate();
        assertEquals(today, text(openOnDays(ScheduleActivity.class, R.id.vp_schedule, 4, "ar"), R.id.tvday));
        assertEquals(today, text(openOnDays(ReportActivity.class, R.id.vp_report, 3, "ar"), R.id.tvday));
        assertEquals(today, text(openOnDays(MenuActivity.class, R.id.vp_menu, 3, "ar"), R.id.tvday));
    }

    private View reportPage(ReportActivity activity, ReportDataBean bean) {
        // The fragment is built directly from a bean without the service. commitNow attaches it
        // synchronously, so its view exists when returned.
        ReportFragment fragment = ReportFragment.newInstance(0, 1, bean);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /**
     * Sets only the section values under test. The tests below use -1 to mark a section with no
     * data.
     */
    private static ReportDataBean report(int pee, double sleep, int lunch, int noonMood, int water, int milk) {
        ReportDataBean bean = new ReportDataBean();
        bean.pee = pee;
        bean.sleep = sleep;
        bean.lunchFood = lunch;
        bean.noonMood = noonMood;
        bean.water = water;
        bean.milk = milk;
        bean.reportListsData = new ReportListsDataBean();
        return bean;
    }

    @Test
    public void reportSectionsAtMinusOneAreHidden() {
        ReportActivity activity = start(ReportActivity.class);
        // With every value at -1, all seven sections, drink included, are hidden.
        View none = reportPage(activity, report(-1, -1, -1, -1, -1, -1));
        for (int id : new int[]{R.id.hygeine, R.id.sleep, R.id.food, R.id.mood, R.id.water, R.id.milk, R.id.drink})
            assertEquals(View.GONE, none.findViewById(id).getVisibility());

        // Only water is -1 here, so every other section shows. Milk at 0 still counts as data and
        // keeps the drink group visible.
        View milkOnly = reportPage(activity, report(0, 0, 1, 1, -1, 0));
        for (int id : new int[]{R.id.hygeine, R.id.sleep, R.id.food, R.id.mood, R.id.milk, R.id.drink})
            assertEquals(View.VISIBLE, milkOnly.findViewById(id).getVisibility());
        assertEquals(View.GONE, milkOnly.findViewById(R.id.water).getVisibility());
    }
}
