// Stand-in for the consent SDK (no consent server can be reached here): the user's ad choice.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
