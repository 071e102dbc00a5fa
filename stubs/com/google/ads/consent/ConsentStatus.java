package com.google.ads.consent;

/**
 * Stand-in for the consent library's status, which is not served here: the two values that the
 * app names.
 */
public enum ConsentStatus {
    /**
     * Lacks NON_PERSONALIZED, which the real enum has.
     */
    PERSONALIZED, UNKNOWN
}
