package com.mivorio.dev680484.app695014;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens behind the app's interstitial: the start is the helper's pending action, which
 * it runs once, when its AdState says.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(final Activity activity, final Intent intent) {
        MivorioApplication.getInstance().interstitialHelper.requestShow(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
