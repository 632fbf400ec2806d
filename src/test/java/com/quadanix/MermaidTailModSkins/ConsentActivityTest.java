/*
 * Drives ConsentActivity under Robolectric. Each launch runs the main looper so that the consent
 * SDK's posted status look-up and form load take effect. Screens.answerForm then answers the form
 * and checks the boolean stored under CONSENT_KEY, where true means non-personalized. Every answer
 * must end with MainActivity started and the consent screen finishing. The last two tests rely on
 * the chosen status being kept in the SDK's own preferences, apart from consentPrefs, so that a
 * relaunch can restore or override the app's copy.
 */
package com.quadanix.MermaidTailModSkins;

import static com.quadanix.MermaidTailModSkins.Screens.CONSENT_KEY;
import static com.quadanix.MermaidTailModSkins.Screens.answerForm;
import static com.quadanix.MermaidTailModSkins.Screens.consentPrefs;
import static com.quadanix.MermaidTailModSkins.Screens.idle;
import static com.quadanix.MermaidTailModSkins.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentActivityTest {

    /**
     * setup() takes the activity to resumed, and idle() then delivers the callbacks that the
     * consent SDK posted to the main looper. By the time this returns, the form is showing or the
     * next screen has been started.
     */
    private ConsentActivity launch() {
        ConsentActivity activity = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Shows the form that launch opened, presses one of its buttons or Back, and checks the result. */
    private void launchAndAnswer(int button, boolean storedNonPersonalized) {
        ConsentActivity activity = launch();
        answerForm(button, storedNonPersonalized);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nonPersonalizedChoiceStoresTrueAndIsNotAskedAgain() {
        launchAndAnswer(DialogInterface.BUTTON_NEGATIVE, true);

        consentPrefs().edit().clear().commit();
        // Shown dialogs accumulate over the test, so an unchanged count after the relaunch proves
        // that no second form opened.
        int formsShown = ShadowDialog.getShownDialogs().size();
        ConsentActivity again = launch();
        assertEquals(formsShown, ShadowDialog.getShownDialogs().size());
        assertTrue(consentPrefs().getBoolean(CONSENT_KEY, false));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void personalizedChoiceStoresFalse() {
        launchAndAnswer(DialogInterface.BUTTON_POSITIVE, false);
    }

    @Test
    public void closingTheFormWithoutAChoiceStoresTrue() {
        // 0 is not a dialog button constant, so answerForm cancels the form instead, and a cancel
        // must still store true.
        launchAndAnswer(0, true);
    }

    @Test
    public void personalizedStatusAlreadyChosenSkipsTheForm() {
        launchAndAnswer(DialogInterface.BUTTON_POSITIVE, false);
        consentPrefs().edit().putBoolean(CONSENT_KEY, true).commit();
        launch();
        // The PERSONALIZED status kept by the SDK wins over the true written just above.
        assertFalse(consentPrefs().getBoolean(CONSENT_KEY, true));
    }
}
