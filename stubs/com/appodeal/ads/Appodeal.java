package com.appodeal.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Appodeal ad service, which is not served here: it shows no ads. An ad type
 * counts as loaded once it was initialized, and show writes the shown type to the log.
 */
public class Appodeal {

    private static int initializedTypes;

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        initializedTypes |= adTypes;
        Log.i("Appodeal", "initialize " + adTypes + " personalized=" + consent);
    }

    /**
     * True once the type is initialized; the real SDK needs a loaded ad.
     */
    public static boolean isLoaded(int adType) {
        return (initializedTypes & adType) == adType;
    }

    public static void show(Activity activity, int adType) {
        Log.i("Appodeal", "show " + adType);
    }
}
