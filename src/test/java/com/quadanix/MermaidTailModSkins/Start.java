/*
 * Launches the app's launcher activity under Robolectric and prints what a user would first see.
 * It prints the activity's class name, then the text of every visible text view on its screen and,
 * if it is still showing, on the latest dialog. It asserts nothing.
 */
package com.quadanix.MermaidTailModSkins;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way a launcher does, with Robolectric as the Android host (README: the start
 * command). Not one of the tests: it prints which activity shows and the texts on its screen and on
 * any dialog that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Robolectric builds the package manager from the app's manifest, so the launcher declared
        // there decides which screen starts. With no launcher declared the result is null, and the
        // next statement throws.
        Intent launchIntent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launchIntent).setup().get();
        // Lets work the screen posted, such as a dialog, appear before anything is printed.
        Screens.idle();

        System.out.println("Activity: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, so text inside GONE or INVISIBLE layouts never
        // prints.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print as well; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
