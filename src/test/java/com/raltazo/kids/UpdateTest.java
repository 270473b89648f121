/*
 * Robolectric tests of the two update screens. The forced screen opens the store page with
 * ACTION_VIEW, both with and without stored version info, and shows the stored version and
 * features. The optional popup is reached by routing entry to login, which then starts it. Its
 * checkbox writes the alert preference at once.
 */
package com.raltazo.kids;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raltazo.kids.login.EntryActivity;
import com.raltazo.kids.login.LoginActivity;
import com.raltazo.kids.update.UpdateActivity;
import com.raltazo.kids.update.UpdateDialogActivity;
import com.raltazo.kids.update.VersionBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {

    /**
     * The store page that the update buttons of both screens must open.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.raltazo.kids";

    @Test
    public void forcedUpdateScreenShowsTheVersionAndOpensTheStore() {
        // With no version info stored, the button still opens the store.
        UpdateActivity withNoInfo = start(UpdateActivity.class);
        withNoInfo.findViewById(R.id.btn_update).performClick();
        assertEquals(STORE, shadowOf(withNoInfo).getNextStartedActivity().getDataString());

        VersionBean bean = new VersionBean();
        bean.shouldUpdate = true;
        bean.appVersion = "2.0";
        bean.newFeatures = "Faster photos.";
        app().preferenceAccess.setLang("en");
        app().preferenceAccess.setNewVersionInfo(bean);
        UpdateActivity update = start(UpdateActivity.class);
        assertEquals("A new version of ICare is available: 2.0",
                ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Faster photos.", ((TextView) update.findViewById(R.id.tv_features)).getText().toString());
        update.findViewById(R.id.btn_update).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }

    @Test
    public void optionalUpdatePopupFromLoginSavesTheCheckboxAndCloses() throws Exception {
        app().preferenceAccess.setLang("en");
        // Entry routes to login, and it is the login started from that intent that opens the
        // popup.
        Intent toLogin = nextStarted(start(EntryActivity.class));
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        Intent popup = nextStarted(start(LoginActivity.class, toLogin));
        assertEquals(UpdateDialogActivity.class.getName(), popup.getComponent().getClassName());

        UpdateDialogActivity dialog = start(UpdateDialogActivity.class, popup);
        assertEquals("Photo albums load faster. Messages show the centre's logo.",
                ((TextView) dialog.findViewById(R.id.tv_features)).getText().toString());
        CheckBox showUpdates = (CheckBox) dialog.findViewById(R.id.cb_showupdates);
        // The checkbox starts checked; one click clears it and the preference is saved right away,
        // before any button is pressed.
        assertTrue(showUpdates.isChecked());
        showUpdates.performClick();
        assertFalse(app().preferenceAccess.getUpdateAlertPreference());

        dialog.findViewById(R.id.btn_update).performClick();
        assertEquals(STORE, shadowOf(dialog).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btn_dismiss).performClick();
        // Dismiss finishes the popup.
        assertTrue(dialog.isFinishing());
    }
}
