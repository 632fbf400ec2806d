/*
 * Tests the skin list. Each of the six skins has a tile and a button that open SkinDetailActivity
 * with that skin's title, description and 1-based number. A click shows a loaded interstitial
 * first, or opens the detail at once when none is loaded. The visibility of ics1ltrcr7k03e76
 * against P31zdkiajxq tells whether the list is still behind its fallback layout.
 */
package com.quadanix.MermaidTailModSkins;

import static com.quadanix.MermaidTailModSkins.Screens.DESCRIPTION;
import static com.quadanix.MermaidTailModSkins.Screens.NUMBER;
import static com.quadanix.MermaidTailModSkins.Screens.TITLE;
import static com.quadanix.MermaidTailModSkins.Screens.idle;
import static com.quadanix.MermaidTailModSkins.Screens.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One row per skin holds the tile view, the button view, the title string and the description
     * string. The row index plus one is the expected NUMBER extra, so the first row must send "1"
     * and the sixth "6".
     */
    private static final int[][] SKINS = {
            {R.id.sa7jnjvmcyja1, R.id.cgejk5k, R.string.omqtagm3sv, R.string.i2nurlyxo3ptsw},
            {R.id.sa7jnjvmcyja2, R.id.Yprdml7x0ivuq, R.string.xvjwexnkrp, R.string.Satxyapujzuz},
            {R.id.sa7jnjvmcyja3, R.id.Anztpiep2, R.string.mopqykmatx378y2w, R.string.p0irqzm},
            {R.id.sa7jnjvmcyja4, R.id.H9ei4lmr, R.string.v8lyqvirgmunpupq0, R.string.Jmlxtybvgcepkkagd},
            {R.id.sa7jnjvmcyja5, R.id.x6yfkxmsjs, R.string.m1qmr41b7qih8dce, R.string.Xh5g3cv},
            {R.id.sa7jnjvmcyja6, R.id.r14ekqvmcelhv, R.string.Bynxbwycsu, R.string.qwwxsvbslz9zmsp2},
    };

    @Test
    public void eachTileAndButtonOpensItsSkin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int skin = 0; skin < SKINS.length; skin++) {
            for (int view = 0; view < 2; view++) {
                activity.findViewById(SKINS[skin][view]).performClick();
                // Each click's intent is consumed here, so the next click is checked against its
                // own intent.
                Intent intent = nextStarted();
                assertEquals(SkinDetailActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(activity.getString(SKINS[skin][2]), intent.getStringExtra(TITLE));
                assertEquals(activity.getString(SKINS[skin][3]), intent.getStringExtra(DESCRIPTION));
                assertEquals(String.valueOf(skin + 1), intent.getStringExtra(NUMBER));
            }
        }
    }

    @Test
    public void withNoInterstitialLoadedTheDetailOpensAtOnce() {
        // Unlike setup() in the other tests, this stops at resume. The checks below expect the
        // fallback layout still up, with no interstitial ready, when the tile is clicked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ics1ltrcr7k03e76).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.P31zdkiajxq).getVisibility());

        activity.findViewById(R.id.cgejk5k).performClick();
        assertEquals(SkinDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Running the main looper lets the pending load finish, which swaps the fallback layout
        // for the other one.
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.ics1ltrcr7k03e76).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.P31zdkiajxq).getVisibility());
    }

    @Test
    public void aLoadedInterstitialShowsOnceBeforeTheDetail() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerAdView).getVisibility());

        // This is the tile of the second skin; the banner turning GONE marks the interstitial
        // showing before the detail starts.
        activity.findViewById(R.id.sa7jnjvmcyja2).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.bannerAdView).getVisibility());
        assertEquals(SkinDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The shown ad is used up: coming back starts a fresh load behind the fallback layout.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ics1ltrcr7k03e76).getVisibility());
    }
}
