package com.quadanix.MermaidTailModSkins;

import static com.quadanix.MermaidTailModSkins.Screens.CONSENT_KEY;
import static com.quadanix.MermaidTailModSkins.Screens.consentPrefs;
import static com.quadanix.MermaidTailModSkins.Screens.idle;
import static com.quadanix.MermaidTailModSkins.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentActivityTest {

    private ConsentActivity launch() {
        ConsentActivity activity = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Shows the form that launch opened, presses one of its buttons or Back, and checks the result. */
    private void answerForm(int button, boolean storedNonPersonalized) {
        ConsentActivity activity = launch();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        if (button == 0) {
            form.cancel();
        } else {
            form.getButton(button).performClick();
        }
        idle();
        assertEquals(storedNonPersonalized, consentPrefs().getBoolean(CONSENT_KEY, !storedNonPersonalized));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nonPersonalizedChoiceStoresTrueAndIsNotAskedAgain() {
        answerForm(DialogInterface.BUTTON_NEGATIVE, true);

        consentPrefs().edit().clear().commit();
        int formsShown = ShadowDialog.getShownDialogs().size();
        ConsentActivity again = launch();
        assertEquals(formsShown, ShadowDialog.getShownDialogs().size());
        assertTrue(consentPrefs().getBoolean(CONSENT_KEY, false));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void personalizedChoiceStoresFalse() {
        answerForm(DialogInterface.BUTTON_POSITIVE, false);
    }

    @Test
    public void closingTheFormWithoutAChoiceStoresTrue() {
        answerForm(0, true);
    }

    @Test
    public void personalizedStatusAlreadyChosenSkipsTheForm() {
        answerForm(DialogInterface.BUTTON_POSITIVE, false);
        consentPrefs().edit().putBoolean(CONSENT_KEY, true).commit();
        launch();
        assertFalse(consentPrefs().getBoolean(CONSENT_KEY, true));
    }
}
