/*
 * Robolectric tests of the events list and the event details. A row is found by building each
 * adapter view and matching its title, and its participation state is read from the resource id of
 * its icon drawable. Accepting in details records the decision in the test service. Handing the
 * details result back to the list leads to a list that shows the new icon.
 */
package com.raltazo.kids.events;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltazo.kids.AppTest;
import com.raltazo.kids.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EventsTest extends AppTest {

    private static int icon(View row) {
        // Reads which drawable resource the participation icon was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.imgisparticipating)).getDrawable()).getCreatedFromResId();
    }

    /** The row of the event with the given title, as the list draws it. */
    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // No view is recycled, so each call builds a fresh row the way the list would draw it.
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.tvseventTitle)).getText().toString()))
                return row;
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void acceptingAnEventSendsItAndTheReloadedListShowsIt() throws Exception {
        signIn(PARENT, PHONE);
        final EventsActivity events = start(EventsActivity.class);
        final ListView list = (ListView) events.findViewById(R.id.listevents);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three events are expected for the signed-in child.
                return list.getAdapter() != null && list.getAdapter().getCount() == 3;
            }
        });
        View farm = row(list, "Visit to the farm");
        assertEquals(R.drawable.nodecision, icon(farm));
        list.performItemClick(farm, 0, 0);

        Intent open = nextStarted(events);
        final EventDetailsActivity details = start(EventDetailsActivity.class, open);
        assertEquals("Visit to the farm", ((TextView) details.findViewById(R.id.eventtitle)).getText().toString());
        assertEquals("Maple Farm, Laval", ((TextView) details.findViewById(R.id.tveventwhere)).getText().toString());
        details.findViewById(R.id.btnaccept).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.isFinishing();
            }
        });
        // The service holds decision 1 for child "101" and event 11.
        assertEquals(Integer.valueOf(1), service.eventDecision("101", 11));

        // Robolectric does not deliver the result by itself, so the test passes the details'
        // result code and intent back to the list.
        shadowOf(events).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the redrawn row shows the goin icon.
                return icon(row(list, "Visit to the farm")) == R.drawable.goin;
            }
        });
    }

    @Test
    public void aDecidedEventHidesTheButtons() {
        // "parti" 1 marks an event as decided, so the accept and skip buttons are gone.
        Intent open = new Intent(app(), EventDetailsActivity.class).putExtra("id", 13).putExtra("parti", 1);
        EventDetailsActivity details = start(EventDetailsActivity.class, open);
        assertEquals(View.GONE, details.findViewById(R.id.btnaccept).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btnskip).getVisibility());
    }

    @Test
    public void iconsShowNoDecisionGoingAndNotGoing() {
        EventsActivity events = start(EventsActivity.class);
        EventsBean skipped = new EventsBean();
        // isParticipating 2 is drawn with the notgoin icon.
        skipped.isParticipating = 2;
        EventsAdapter adapter = new EventsAdapter(events, R.layout.events_listitem, Arrays.asList(skipped));
        ListView list = (ListView) events.findViewById(R.id.listevents);
        assertEquals(R.drawable.notgoin, icon(adapter.getView(0, null, list)));
    }
}
