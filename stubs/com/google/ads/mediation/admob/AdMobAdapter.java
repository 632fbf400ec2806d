// Stand-in for the ad SDK (no ad server can be reached here): the adapter class that keys the
// "npa" extras of a request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
