/*
 * Checks the entries the More flip gives the main screen's buttons. They cover shared files and
 * term reports for the current child, a call to the centre behind the phone permission, and the
 * centre's link. Picking the second child, who has neither files nor reports, brings up the
 * toasts. A second parent's centre, with no number and no active link, brings up the call and link
 * failures.
 */
package com.raltazo.kids.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.raltazo.kids.R;
import com.raltazo.kids.beans.CenterAppData;
import com.raltazo.kids.common.ConstantStrings;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MoreMenuTest extends SignedInTest {

    /**
     * Signs in, waits for the main screen, then taps More once; a further tap on More would flip
     * the buttons back to the menu.
     */
    private MainActivity more(String parent, String phone) throws Exception {
        MainActivity main = main(parent, phone);
        tap(main, R.id.btnMoreElements);
        return main;
    }

    @Test
    public void sharedFilesOpensTheSharedFilesAlbumLinkOrSaysThereAreNone() throws Exception {
        MainActivity main = more(PARENT, PHONE);
        tap(main, R.id.btnDynamic1);
        Intent files = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, files.getAction());
        assertEquals("https://files.sunnydays.example.org/butterflies", files.getDataString());
        // After settling nothing else has started, so the tap opened the link exactly once.
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());

        pickChild(main, 1);
        tap(main, R.id.btnDynamic1);
        assertToast(main.getString(R.string.nofiles));
    }

    @Test
    public void termReportsListedRowOpensItsUrlOrSaysThereAreNone() throws Exception {
        final MainActivity main = more(PARENT, PHONE);
        // The reports dialog is not attached at once, so the test polls for its tag and then
        // settles to let its list fill.
        tap(main, R.id.btnDynamic2);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getSupportFragmentManager()
                        .findFragmentByTag(ConstantStrings.FRAGMENT_TAG_EVALUATION_REPORTS) != null;
            }
        });
        settle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ConstantStrings.FRAGMENT_TAG_EVALUATION_REPORTS);
        RecyclerView rows = (RecyclerView) dialog.getView().findViewById(R.id.rvHomeworkAttachments);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Position 1 is the second row; its view button opens that report's file URL.
        RecyclerView.ViewHolder autumn = rows.findViewHolderForAdapterPosition(1);
        assertEquals("Autumn term report", text(autumn.itemView, R.id.tvReportTitle));
        assertEquals("2024-2025", text(autumn.itemView, R.id.tvAcademicYear));
        autumn.itemView.findViewById(R.id.btnViewReport).performClick();
        assertEquals("https://files.sunnydays.example.org/reports/101-2024-autumn.pdf",
                nextStarted(main).getDataString());

        pickChild(main, 1);
        tap(main, R.id.btnDynamic2);
        assertToast("No term report assigned for child");
        assertNull(main.getSupportFragmentManager()
                .findFragmentByTag(ConstantStrings.FRAGMENT_TAG_EVALUATION_REPORTS));
    }

    @Test
    public void callAsksForThePermissionThenCallsTheCentre() throws Exception {
        MainActivity main = more(PARENT, PHONE);
        tap(main, R.id.btnDynamic3);
        // The tap only requests CALL_PHONE, with request code 333; the test later answers with
        // that same code.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(333, asked.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Nothing is dialled yet: the only screen started is the permission prompt.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(main).getAction());

        // Granting in the shadow and then calling onRequestPermissionsResult plays the user
        // accepting; only then does the screen dial the centre with ACTION_CALL.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(333, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:514-555-0199", call.getDataString());
    }

    @Test
    public void centreLinkOpensIt() throws Exception {
        MainActivity main = more(PARENT, PHONE);
        assertEquals("Link", text(main, R.id.tvDynamicText7));
        tap(main, R.id.btnDynamic7);
        Intent link = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://sunnydays.example.org/parents", link.getDataString());
    }

    @Test
    public void centreWithoutANumberOrAnActiveLink() throws Exception {
        // A different parent and phone sign in to a centre with no phone number and no active
        // link: the seventh label is blank and its button has no listener.
        MainActivity main = more("1002", "438-555-0202");
        assertEquals("", text(main, R.id.tvDynamicText7));
        assertFalse(main.findViewById(R.id.btnDynamic7).hasOnClickListeners());

        tap(main, R.id.btnDynamic3);
        assertToast(main.getString(R.string.noPhone));
        // The stored centre data is changed and written back, so the next tap reads a landline
        // that is not a number.
        CenterAppData invalid = main.preferenceAccess.getAppCenterProvidedLink();
        invalid.centerLandLine = "call us";
        main.preferenceAccess.setCenterAppProvidedLink(invalid);
        tap(main, R.id.btnDynamic3);
        assertToast(main.getString(R.string.invalidphone));
        // With the phone-state permission the device must report its own line first.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tap(main, R.id.btnDynamic3);
        assertToast(main.getString(R.string.callnotsupported));
        // None of the three taps requested the call permission.
        assertNull(shadowOf(main).getLastRequestedPermission());
    }
}
