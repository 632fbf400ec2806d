// Stand-in for the ad SDK (no ad server can be reached here): a banner's callbacks.
package com.google.android.gms.ads;

/**
 * Lacks onAdClicked, onAdClosed, onAdOpened and onAdImpression, which the SDK's AdListener has.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
