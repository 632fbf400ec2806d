/*
 * Shared helpers for the Robolectric tests. They provide the extra keys and sample values every
 * skin screen is launched with, the preferences where the app keeps its consent choice, and checks
 * for the consent form, the loading runs and the interstitial close. Most helpers run the main
 * looper, because the app's work and the consent SDK's callbacks arrive as posts to it.
 * nextStarted consumes the started intents one at a time.
 */
package com.quadanix.MermaidTailModSkins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: the skin extras, the stored consent, the main looper. */
final class Screens {
    /**
     * These keys must equal the ones the app reads and writes, or every extra and consent check
     * finds nothing.
     */
    static final String TITLE = "Qbtin8nc";
    static final String DESCRIPTION = "a998yeo";
    static final String NUMBER = "Vjklzcqhalvwqd2t";
    static final String CONSENT_KEY = "D7sgxmn";

    private Screens() {
    }

    static Intent skinIntent(Class<? extends Activity> screen) {
        // These values are what assertShowsSkin and assertOpensWithSkin expect back.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(TITLE, "Skin 3").putExtra(DESCRIPTION, "Third skin").putExtra(NUMBER, "3");
    }

    static SharedPreferences consentPrefs() {
        // This must be the app's own preferences file; Robolectric gives each test a fresh
        // application, so it starts empty.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Aimll68d", Context.MODE_PRIVATE);
    }

    /**
     * Presses a button of the consent form that is showing, or cancels it for button 0, and checks
     * what is stored.
     */
    static void answerForm(int button, boolean storedNonPersonalized) {
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // Dialog button constants are negative, so 0 is free to stand for cancelling the form.
        if (button == 0) {
            form.cancel();
        } else {
            form.getButton(button).performClick();
        }
        idle();
        // The default is the opposite of the expected value, so a key that was never written fails
        // instead of passing.
        assertEquals(storedNonPersonalized, consentPrefs().getBoolean(CONSENT_KEY, !storedNonPersonalized));
    }

    static void idle() {
        // Runs what is queued on the main looper; posted callbacks reach the app only through this
        // call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts that the screen shows the description of skinIntent and this drawable. */
    static void assertShowsSkin(Activity activity, int drawable) {
        ImageView image = activity.findViewById(R.id.lyagvco6wrx);
        // Compares the resource id the drawable was created from.
        assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("Third skin", ((TextView) activity.findViewById(R.id.Odjqfkd3alngsdip)).getText().toString());
    }

    /**
     * Presses a loading run's start button, lets its thread and the main looper go on until next
     * shows (within a bound), then presses next; checks the buttons and texts on the way.
     */
    static void runThenNext(Activity activity, int start, int running, int done) throws InterruptedException {
        View startButton = activity.findViewById(start);
        View next = activity.findViewById(R.id.T3jppf7vrjzpw);
        TextView status = activity.findViewById(R.id.ro7arxuz);
        startButton.performClick();
        assertFalse(startButton.isEnabled());
        assertEquals(activity.getString(running), status.getText().toString());
        // The loop runs at most 3000 rounds of 5 ms, about 15 seconds. The sleep gives the run's
        // own thread time to advance, and idle() delivers what that thread posted to the main
        // looper.
        for (int i = 0; i < 3000 && next.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(5);
            idle();
        }
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.zu064zjd2e)).getText().toString());
        assertEquals(activity.getString(done), status.getText().toString());
        assertFalse(startButton.isEnabled());
        next.performClick();
        // The start button stays disabled through the whole run, and only pressing next enables it
        // again.
        assertTrue(startButton.isEnabled());
    }

    /** Closes the screen, as Back does, while its loaded interstitial fails to show. */
    static void assertClosesWhenTheInterstitialFailsToShow(Activity activity) {
        // The flag is static, so the finally clears it even if finish() throws, keeping later
        // launches in the same run unaffected.
        InterstitialAd.failToShow = true;
        try {
            activity.finish();
        } finally {
            InterstitialAd.failToShow = false;
        }
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());
    }

    static Intent nextStarted() {
        // Returns the oldest recorded start that has not yet been read and removes it, or null
        // when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Asserts that the intent opens screen with the extras of skinIntent. */
    static void assertOpensWithSkin(Intent intent, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals("Skin 3", intent.getStringExtra(TITLE));
        assertEquals("Third skin", intent.getStringExtra(DESCRIPTION));
        assertEquals("3", intent.getStringExtra(NUMBER));
    }
}
