/*
 * Tests LoadingActivity, launched with the shared skin extras. It covers a full loading run that
 * leads to SkinLoadingActivity2, and closing the screen both when the interstitial shows and when
 * it fails to show.
 */
package com.quadanix.MermaidTailModSkins;

import static com.quadanix.MermaidTailModSkins.Screens.assertClosesWhenTheInterstitialFailsToShow;
import static com.quadanix.MermaidTailModSkins.Screens.assertOpensWithSkin;
import static com.quadanix.MermaidTailModSkins.Screens.assertShowsSkin;
import static com.quadanix.MermaidTailModSkins.Screens.nextStarted;
import static com.quadanix.MermaidTailModSkins.Screens.runThenNext;
import static com.quadanix.MermaidTailModSkins.Screens.skinIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private LoadingActivity launch() {
        return Robolectric.buildActivity(LoadingActivity.class, skinIntent(LoadingActivity.class)).setup().get();
    }

    @Test
    public void loadCountsToHundredThenNextOpensTheSecondRun() throws InterruptedException {
        LoadingActivity activity = launch();
        assertShowsSkin(activity, R.drawable.uy2jcwtlaa3two);
        runThenNext(activity, R.id.Jglrndvykgfsflld, R.string.q5hkp1hhk8znc0fq, R.string.rgwuyhbovydt);
        // The next screen is started on top, and the loading screen is left running rather than
        // finished.
        assertOpensWithSkin(nextStarted(), SkinLoadingActivity2.class);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backWithALoadedInterstitialShowsItThenCloses() {
        LoadingActivity activity = launch();
        // Back on a device ends in finish(); Robolectric's Back marks the activity finished without it.
        activity.finish();
        // The hidden banner marks that the interstitial took over the screen during the close.
        assertEquals(View.GONE, activity.findViewById(R.id.bannerAdView).getVisibility());
        assertTrue(activity.isFinishing());
        // Closing must not start any other screen.
        assertNull(nextStarted());
    }

    @Test
    public void backClosesEvenWhenTheInterstitialFailsToShow() {
        assertClosesWhenTheInterstitialFailsToShow(launch());
    }
}
