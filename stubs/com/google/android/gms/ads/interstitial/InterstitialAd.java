// Stand-in for the ad SDK (no ad server can be reached here): a full-screen ad. Every load
// succeeds, posted to the main looper; show() shows the ad and closes it at once, or fails to show
// it while a test has set failToShow.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * A concrete class in this stub, unlike the SDK's abstract InterstitialAd.
 */
public class InterstitialAd {
    /** The request of the last load, for a test to read. */
    public static AdRequest lastRequest;
    /** Set by a test to make show() fail, as the real service may. */
    public static boolean failToShow;

    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        lastRequest = adRequest;
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        // With no callback set, show() does nothing in this stub, whereas the SDK still shows the
        // ad.
        if (fullScreenContentCallback == null) {
            return;
        }
        if (failToShow) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError());
        } else {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
