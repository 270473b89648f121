package com.raltazo.kids;

import android.widget.EditText;

import com.raltazo.kids.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LoginTest extends AppTest {

    @Test
    public void signInCachesChildrenAndChoosesTheFirst() throws Exception {
        signIn(PARENT, PHONE);
        assertEquals("101", app().preferenceAccess.getCurrentChildID());
        assertEquals(2, app().cachingPreferences.loadChild("CACHECHILDREN", "0", "en").length);
    }

    @Test
    public void wrongPhoneShowsInvalidCredentialsAndClearsThem() throws Exception {
        app().preferenceAccess.setLang("en");
        final LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.evprovidedid)).setText(PARENT);
        ((EditText) login.findViewById(R.id.evphonenumber)).setText("514-555-0000");
        login.findViewById(R.id.btnlogin).performClick();
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(login.getString(R.string.invalid_credentials), ShadowToast.getTextOfLatestToast());
        assertEquals("", app().preferenceAccess.getProviderId());
    }

    @Test
    public void emptyFieldsShowErrors() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals(login.getString(R.string.login_errorprovidedid),
                ((EditText) login.findViewById(R.id.evprovidedid)).getError().toString());
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }
}
