/*
 * Tests SkinLoadingActivity2. Its loading run must lead to SkinInfoActivity. On first launch it
 * shows a rating prompt, which either thanks the user for fewer than four stars or opens the app's
 * store page, in the store app or else on the web. Each rating test launches through rate(), which
 * answers the prompt that the launch opened.
 */
package com.quadanix.MermaidTailModSkins;

import static com.quadanix.MermaidTailModSkins.Screens.assertClosesWhenTheInterstitialFailsToShow;
import static com.quadanix.MermaidTailModSkins.Screens.assertOpensWithSkin;
import static com.quadanix.MermaidTailModSkins.Screens.assertShowsSkin;
import static com.quadanix.MermaidTailModSkins.Screens.idle;
import static com.quadanix.MermaidTailModSkins.Screens.nextStarted;
import static com.quadanix.MermaidTailModSkins.Screens.runThenNext;
import static com.quadanix.MermaidTailModSkins.Screens.skinIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkinLoadingActivity2Test {

    private static final String STORE_PAGE = "details?id=com.quadanix.MermaidTailModSkins";

    private SkinLoadingActivity2 launch() {
        return Robolectric.buildActivity(SkinLoadingActivity2.class, skinIntent(SkinLoadingActivity2.class)).setup().get();
    }

    /** Opens the screen, gives the rating prompt's bar this many stars and presses its button. */
    private void rate(float stars) {
        launch();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt cannot be dismissed by Back or an outside touch, so only its button ends it.
        assertFalse(shadowOf(prompt).isCancelable());
        ((RatingBar) prompt.findViewById(R.id.a7fb6vfn)).setRating(stars);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything the button posted run before the test looks at toasts and started intents.
        idle();
    }

    @Test
    public void startCountsToHundredThenContinueOpensTheInfoScreen() throws InterruptedException {
        SkinLoadingActivity2 activity = launch();
        assertShowsSkin(activity, R.drawable.uy2jcwtlaa3one);
        runThenNext(activity, R.id.i789hooupwsppoxvu, R.string.M6ojqj94v, R.string.Djqpi0y4spvzmn7);
        assertOpensWithSkin(nextStarted(), SkinInfoActivity.class);
    }

    @Test
    public void aRatingUnderFourThanksAndThePromptShowsOnlyOnce() {
        // 3 is below 4, so a thanks toast must show and nothing may be started.
        rate(3);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hetkkwih), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        int dialogsShown = ShadowDialog.getShownDialogs().size();
        // No dialog is added on the second launch, so the prompt must be remembered as answered.
        launch();
        assertEquals(dialogsShown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aRatingOfFourOpensTheStorePage() {
        rate(4);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://" + STORE_PAGE, store.getDataString());
    }

    @Test
    public void withoutAStoreAppTheWebStorePageOpens() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + STORE_PAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registering a browser for exactly the web page makes that fallback intent resolvable.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);

        // 5 stars must take the same store path as 4.
        rate(5);
        assertEquals(web.getDataString(), nextStarted().getDataString());
    }

    @Test
    public void backClosesEvenWhenTheInterstitialFailsToShow() {
        assertClosesWhenTheInterstitialFailsToShow(launch());
    }
}
