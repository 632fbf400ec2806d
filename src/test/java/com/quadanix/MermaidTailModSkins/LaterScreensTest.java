/*
 * Checks behaviour shared by the screens after the consent step. Every menu screen's privacy item
 * must open the policy link, and its consent item must reopen the consent form. Every ad screen's
 * banner and interstitial requests must carry the non-personalized extra exactly when the stored
 * consent is true. Screens are launched with Screens.skinIntent so that those needing skin extras
 * get them, and each assertion message names the screen, and the consent value, that failed.
 */
package com.quadanix.MermaidTailModSkins;

import static com.quadanix.MermaidTailModSkins.Screens.CONSENT_KEY;
import static com.quadanix.MermaidTailModSkins.Screens.answerForm;
import static com.quadanix.MermaidTailModSkins.Screens.consentPrefs;
import static com.quadanix.MermaidTailModSkins.Screens.idle;
import static com.quadanix.MermaidTailModSkins.Screens.nextStarted;
import static com.quadanix.MermaidTailModSkins.Screens.skinIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The menu of the five screens after the list's pick, and the ads of the four ad screens. */
@RunWith(RobolectricTestRunner.class)
public class LaterScreensTest {

    private static final List<Class<? extends Activity>> MENU_SCREENS = Arrays.asList(MainActivity.class,
            SkinDetailActivity.class, LoadingActivity.class, SkinLoadingActivity2.class, SkinInfoActivity.class);
    /**
     * SkinDetailActivity is left out of the ad checks; it appears only in the menu list.
     */
    private static final List<Class<? extends Activity>> AD_SCREENS = Arrays.asList(MainActivity.class,
            LoadingActivity.class, SkinLoadingActivity2.class, SkinInfoActivity.class);

    private static Activity launch(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, skinIntent(screen)).setup().get();
    }

    @Test
    public void privacyItemOpensThePolicy() {
        for (Class<? extends Activity> screen : MENU_SCREENS) {
            Activity activity = launch(screen);
            // clickMenuItem returns whether the activity handled the item, so an unhandled item
            // fails here.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.Mtro9rkl0k));
            // nextStarted removes the intent it returns, so each pass of the loop reads the intent
            // started by its own screen.
            Intent view = nextStarted();
            assertEquals(screen.getSimpleName(), Intent.ACTION_VIEW, view.getAction());
            assertEquals(activity.getString(R.string.ffyiwrxnhr), view.getDataString());
        }
    }

    @Test
    public void consentItemAndButtonStoreTheNewChoice() {
        for (Class<? extends Activity> screen : MENU_SCREENS) {
            Activity activity = launch(screen);
            shadowOf(activity).clickMenuItem(R.id.f9nuj1w8iig);
            idle();
            // Answers alternate between the two options so that each one must overwrite the value
            // left by the last. For example, the next screen in the loop starts with false stored,
            // and its negative answer must switch it to true.
            answerForm(DialogInterface.BUTTON_NEGATIVE, true);
            shadowOf(activity).clickMenuItem(R.id.f9nuj1w8iig);
            idle();
            answerForm(DialogInterface.BUTTON_POSITIVE, false);
        }
        // SkinInfoActivity also offers the form from a button. The loop leaves false stored, so
        // this negative answer has to change it.
        launch(SkinInfoActivity.class).findViewById(R.id.Gtko7wsn5k).performClick();
        idle();
        answerForm(DialogInterface.BUTTON_NEGATIVE, true);
    }

    @Test
    public void adRequestsFollowTheStoredConsent() {
        for (Boolean nonPersonalized : Arrays.asList(true, false, null)) {
            if (nonPersonalized == null) {
                // null stands for no stored choice at all, and the screens must then request ads
                // as they do for false.
                consentPrefs().edit().clear().commit();
            } else {
                consentPrefs().edit().putBoolean(CONSENT_KEY, nonPersonalized).commit();
            }
            for (Class<? extends Activity> screen : AD_SCREENS) {
                // Cleared so that a request left by the previous screen cannot pass the check for
                // this one.
                InterstitialAd.lastRequest = null;
                AdView banner = launch(screen).findViewById(R.id.bannerAdView);
                idle();
                String where = screen.getSimpleName() + " with " + nonPersonalized;
                assertEquals(where, android.view.View.VISIBLE, banner.getVisibility());
                for (AdRequest request : Arrays.asList(banner.getAdRequest(), InterstitialAd.lastRequest)) {
                    assertNotNull(where, request);
                    Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
                    if (Boolean.TRUE.equals(nonPersonalized)) {
                        assertEquals(where, "1", extras.getString("npa"));
                    } else {
                        // For false or no choice, the AdMob extras bundle must be absent
                        // altogether, not merely lack npa.
                        assertNull(where, extras);
                    }
                }
            }
        }
    }
}
