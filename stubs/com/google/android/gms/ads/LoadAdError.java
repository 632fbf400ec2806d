// Stand-in for the ad SDK (no ad server can be reached here): the error of a failed ad load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
