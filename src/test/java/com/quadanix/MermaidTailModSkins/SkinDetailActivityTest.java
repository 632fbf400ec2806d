/*
 * Checks the skin detail screen. It must show the extras' skin, play must swap itself out for
 * stop, and stop must restore play and open LoadingActivity with the same extras.
 */
package com.quadanix.MermaidTailModSkins;

import static com.quadanix.MermaidTailModSkins.Screens.assertOpensWithSkin;
import static com.quadanix.MermaidTailModSkins.Screens.assertShowsSkin;
import static com.quadanix.MermaidTailModSkins.Screens.nextStarted;
import static com.quadanix.MermaidTailModSkins.Screens.skinIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinDetailActivityTest {

    @Test
    public void playThenStopOpensTheLoadingScreen() {
        SkinDetailActivity activity = Robolectric.buildActivity(SkinDetailActivity.class,
                skinIntent(SkinDetailActivity.class)).setup().get();
        assertShowsSkin(activity, R.drawable.uy2jcwtlaa3one);

        View play = activity.findViewById(R.id.djigwwh);
        View stop = activity.findViewById(R.id.Awslo9fb);
        // While playing, play is both disabled and hidden, so only stop can be pressed.
        play.performClick();
        assertFalse(play.isEnabled());
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.VISIBLE, stop.getVisibility());

        // Stop undoes both changes and opens the loading screen.
        stop.performClick();
        assertTrue(play.isEnabled());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, stop.getVisibility());
        assertOpensWithSkin(nextStarted(), LoadingActivity.class);
    }
}
