/*
 * Tests SkinInfoActivity. Its open button must launch the game in a new task when the game is
 * installed, and otherwise show a not-installed dialog. Its next button must return to
 * MainActivity through the interstitial, and closing must still work when the interstitial fails
 * to show.
 */
package com.quadanix.MermaidTailModSkins;

import static com.quadanix.MermaidTailModSkins.Screens.assertClosesWhenTheInterstitialFailsToShow;
import static com.quadanix.MermaidTailModSkins.Screens.nextStarted;
import static com.quadanix.MermaidTailModSkins.Screens.skinIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SkinInfoActivityTest {

    private SkinInfoActivity launch() {
        return Robolectric.buildActivity(SkinInfoActivity.class, skinIntent(SkinInfoActivity.class)).setup().get();
    }

    @Test
    public void openStartsTheInstalledGameInANewTask() {
        SkinInfoActivity activity = launch();
        // The game's package name comes from the app's strings; the class name is arbitrary, since
        // only the component is compared.
        ComponentName game = new ComponentName(activity.getString(R.string.wzp69nznwwqqp), "Game");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(game);
        // The MAIN/LAUNCHER filter makes the registered activity the package's launchable entry,
        // as an installed game's would be.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(game, launcher);

        activity.findViewById(R.id.r12wanp6bkgz).performClick();
        Intent started = nextStarted();
        assertEquals(game, started.getComponent());
        // Only the NEW_TASK bit is checked, so other flags may also be set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void openWithoutTheGameShowsTheNotInstalledDialog() {
        SkinInfoActivity activity = launch();
        activity.findViewById(R.id.r12wanp6bkgz).performClick();
        // With nothing registered, no start is recorded and the dialog appears instead.
        assertNull(nextStarted());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // android.R.id.message is the text view in which an AlertDialog shows its message.
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.ywwtihb0ufhw), message.getText().toString());
    }

    @Test
    public void nextGoesBackToTheListThroughTheInterstitial() {
        SkinInfoActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerAdView).getVisibility());
        activity.findViewById(R.id.J9vggdxz).performClick();
        // The banner turning GONE marks the interstitial showing before MainActivity starts.
        assertEquals(View.GONE, activity.findViewById(R.id.bannerAdView).getVisibility());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backClosesEvenWhenTheInterstitialFailsToShow() {
        assertClosesWhenTheInterstitialFailsToShow(launch());
    }
}
