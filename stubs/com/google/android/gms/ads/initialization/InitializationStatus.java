// Stand-in for the ad SDK (no ad server can be reached here): the state after start-up.
package com.google.android.gms.ads.initialization;

/**
 * Has no getAdapterStatusMap() in this stub, unlike the SDK's interface.
 */
public interface InitializationStatus {
}
