/*
 * Stand-in for the ad service's helper, which is not part of this project: it loads no ad, so
 * every ad slot stays empty.
 */
package com.mivorio.dev680484.app695014;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdHelper {

    private AdHelper() {
    }

    public static void loadAds(Activity activity, LinearLayout layout) {
    }

    public static void loadBanner(Activity activity, LinearLayout layout, AdConfig.Position position) {
    }

    public static void loadContentAd(Activity activity, LinearLayout layout) {
    }

    public static void onCreateFinished() {
    }

    public static void reset() {
    }
}
