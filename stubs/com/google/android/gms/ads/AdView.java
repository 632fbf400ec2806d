// Stand-in for the ad SDK (no ad server can be reached here): a banner that a layout declares.
// Every load succeeds; the result is posted to the main looper, never called back at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Extends TextView in this stub, unlike the SDK's AdView, which is a ViewGroup.
 */
public class AdView extends TextView {
    private AdListener adListener;
    private AdRequest adRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Shows the fixed text "Ad" in place of real ad content.
            setText("Ad");
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /** The request of the last load, for a test to read. */
    public AdRequest getAdRequest() {
        return adRequest;
    }
}
