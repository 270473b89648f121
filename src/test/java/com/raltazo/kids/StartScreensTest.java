/*
 * Robolectric tests of the first-run screens. The chosen language is stored and leads to the
 * disclaimer, where agreeing opens login and disagreeing only closes. The child confirmation
 * screen either returns to login to add another child or goes on to main. Each button is checked
 * through the intent started next and whether the screen is finishing.
 */
package com.raltazo.kids;

import android.content.Intent;
import android.widget.Spinner;

import com.raltazo.kids.login.ChildConfirmActivity;
import com.raltazo.kids.login.DisclaimerActivity;
import com.raltazo.kids.login.LoginActivity;
import com.raltazo.kids.main.LanguageActivity;
import com.raltazo.kids.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartScreensTest extends AppTest {

    @Test
    public void chosenLanguageLeadsToTheDisclaimerWhichAgreesToLoginOrCloses() {
        LanguageActivity language = start(LanguageActivity.class);
        ((Spinner) language.findViewById(R.id.spinnerlang)).setSelection(1);
        language.findViewById(R.id.btnlang).performClick();
        // Spinner position 1 stores "fr".
        assertEquals("fr", app().preferenceAccess.getLang());
        Intent disclaimer = shadowOf(language).getNextStartedActivity();
        assertEquals(DisclaimerActivity.class.getName(), disclaimer.getComponent().getClassName());

        DisclaimerActivity agreed = start(DisclaimerActivity.class, disclaimer);
        agreed.findViewById(R.id.btnagree).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(agreed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agreed.isFinishing());

        // A fresh disclaimer is built from the same intent, so the disagree path starts from the
        // same state; it closes without starting anything.
        DisclaimerActivity disagreed = start(DisclaimerActivity.class, disclaimer);
        disagreed.findViewById(R.id.btndisagree).performClick();
        assertTrue(disagreed.isFinishing());
        assertNull(shadowOf(disagreed).getNextStartedActivity());
    }

    @Test
    public void childConfirmAddsAnotherThroughLoginOrIsDone() {
        ChildConfirmActivity confirm = start(ChildConfirmActivity.class);
        confirm.findViewById(R.id.btnaddanother).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(confirm.isFinishing());

        // A new confirm screen is needed, because the first click finished the previous one.
        confirm = start(ChildConfirmActivity.class);
        confirm.findViewById(R.id.btndone).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(confirm.isFinishing());
    }
}
