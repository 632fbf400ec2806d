// Stand-in for the ad SDK (no ad server can be reached here): an ad error.
package com.google.android.gms.ads;

/**
 * Carries no code, message or domain in this stub, unlike the SDK's AdError.
 */
public class AdError {
}
