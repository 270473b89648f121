/*
 * Robolectric tests that drive the login screen through its fields and buttons. Each test checks
 * the result in the intent started next, in a toast or field error, or in what preferences and the
 * cache hold afterwards. The Enter-key case sends both key events and waits before checking that
 * no second screen was queued. The language case starts each new login screen from the intent the
 * previous one started.
 */
package com.raltazo.kids;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.raltazo.kids.login.LoginActivity;
import com.raltazo.kids.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void signInCachesChildrenAndChoosesTheFirst() throws Exception {
        signIn(PARENT, PHONE);
        // Sign-in chooses the first child, id "101", and caches both children under load "0" in
        // English.
        assertEquals("101", app().preferenceAccess.getCurrentChildID());
        assertEquals(2, app().cachingPreferences.loadChild("CACHECHILDREN", "0", "en").length);
    }

    @Test
    public void enterOnAKeyboardSignsInOnce() throws Exception {
        app().preferenceAccess.setLang("en");
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.evprovidedid)).setText(PARENT);
        EditText phone = (EditText) login.findViewById(R.id.evphonenumber);
        phone.setText(PHONE);
        // Both the down and up events of Enter are sent; if a sign-in ran on each, main would be
        // started twice and the last assertion would fail.
        phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The wait and settle give a second sign-in time to finish; the assertion below requires
        // there is none.
        Thread.sleep(500);
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPhoneShowsInvalidCredentialsAndClearsThem() throws Exception {
        app().preferenceAccess.setLang("en");
        final LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.evprovidedid)).setText(PARENT);
        ((EditText) login.findViewById(R.id.evphonenumber)).setText("514-555-0000");
        login.findViewById(R.id.btnlogin).performClick();
        // The toast appears only after the service answers, so the test polls for it.
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(login.getString(R.string.invalid_credentials), ShadowToast.getTextOfLatestToast());
        // A refused sign-in leaves the stored provider id empty.
        assertEquals("", app().preferenceAccess.getProviderId());
    }

    @Test
    public void emptyFieldsShowErrors() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.btnlogin).performClick();
        // With both fields empty, the provider field shows its error and no screen is started.
        assertEquals(login.getString(R.string.login_errorprovidedid),
                ((EditText) login.findViewById(R.id.evprovidedid)).getError().toString());
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void languageButtonsReopenLoginInThatLanguage() {
        // The three arrays line up by index: button, stored language code and the expected text of
        // the sign-in button.
        int[] buttons = {R.id.btn_frLang, R.id.btn_arLang, R.id.btn_enLang};
        String[] langs = {"fr", "ar", "en"};
        String[] signIn = {"Se connecter", "تسجيل الدخول", "Sign in"};
        app().preferenceAccess.setLang("en");
        LoginActivity login = start(LoginActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            login.findViewById(buttons[i]).performClick();
            // Each button finishes this login and starts a new one; the next pass works on the
            // login started from that intent, so the text check sees the new language.
            assertTrue(login.isFinishing());
            Intent again = shadowOf(login).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
            assertEquals(langs[i], app().preferenceAccess.getLang());
            login = start(LoginActivity.class, again);
            assertEquals(signIn[i], ((Button) login.findViewById(R.id.btnlogin)).getText().toString());
        }
    }

    @Test
    public void clearButtonEmptiesTheFieldsOnly() {
        app().preferenceAccess.setProviderId(PARENT);
        LoginActivity login = start(LoginActivity.class);
        EditText provider = (EditText) login.findViewById(R.id.evprovidedid);
        EditText phone = (EditText) login.findViewById(R.id.evphonenumber);
        provider.setText("1002");
        phone.setText("438-555-0202");
        login.findViewById(R.id.btnbacktodemo).performClick();
        assertEquals("", provider.getText().toString());
        assertEquals("", phone.getText().toString());
        // The clear button empties both fields but leaves the provider id stored before the screen
        // opened.
        assertEquals(PARENT, app().preferenceAccess.getProviderId());
    }
}
