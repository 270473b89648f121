/*
 * Checks the centre title on the main screen and that each of the seven menu buttons starts its
 * own screen. It also checks that More flips the labels to the extra entries and back.
 */
package com.raltazo.kids.main;

import com.raltazo.kids.R;
import com.raltazo.kids.bus.BusActivity;
import com.raltazo.kids.events.EventsActivity;
import com.raltazo.kids.gallery.GalleryAlbumActivity;
import com.raltazo.kids.menu.MenuActivity;
import com.raltazo.kids.msgs.MsgActivity;
import com.raltazo.kids.reports.ReportActivity;
import com.raltazo.kids.schedule.ScheduleActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MainScreenTest extends SignedInTest {

    /**
     * BUTTONS and TEXTS are paired by index: TEXTS[i] is the label under BUTTONS[i].
     */
    private static final int[] BUTTONS = {R.id.btnDynamic1, R.id.btnDynamic2, R.id.btnDynamic3,
            R.id.btnDynamic4, R.id.btnDynamic5, R.id.btnDynamic6, R.id.btnDynamic7};
    private static final int[] TEXTS = {R.id.tvDynamicText1, R.id.tvDynamicText2, R.id.tvDynamicText3,
            R.id.tvDynamicText4, R.id.tvDynamicText5, R.id.tvDynamicText6, R.id.tvDynamicText7};

    @Test
    public void centreTitleMenuButtonsAndMoreFlip() throws Exception {
        MainActivity main = main(PARENT, PHONE);
        assertEquals("Sunny Days Care Centre", text(main, R.id.tv_top_title));

        // Listed in BUTTONS order, so screens[i] is the screen BUTTONS[i] must start.
        Class<?>[] screens = {EventsActivity.class, ScheduleActivity.class, ReportActivity.class,
                MsgActivity.class, MenuActivity.class, BusActivity.class, GalleryAlbumActivity.class};
        for (int i = 0; i < BUTTONS.length; i++) {
            tap(main, BUTTONS[i]);
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }

        tap(main, R.id.btnMoreElements);
        // In the More set, positions 4 to 6 are blank and the fourth button has no click listener.
        String[] more = {"Shared files", "Term reports", "Call", "", "", "", "Link"};
        for (int i = 0; i < TEXTS.length; i++)
            assertEquals(more[i], text(main, TEXTS[i]));
        assertEquals("Back", text(main, R.id.tvMoreText));
        assertFalse(main.findViewById(R.id.btnDynamic4).hasOnClickListeners());

        // A second tap flips back, restoring the labels and the fourth button's listener, which
        // again starts the messages screen.
        tap(main, R.id.btnMoreElements);
        String[] menu = {"Events", "Schedule", "Reports", "Messages", "Menu", "Bus", "Gallery"};
        for (int i = 0; i < TEXTS.length; i++)
            assertEquals(menu[i], text(main, TEXTS[i]));
        assertEquals("More", text(main, R.id.tvMoreText));
        tap(main, R.id.btnDynamic4);
        assertEquals(MsgActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
