package com.mivorio.dev680484.app695014;

import android.app.Application;

/**
 * The app's application: holds the running instance and the interstitial helper that screen
 * starts go through.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    InterstitialHelperBase interstitialHelper;

    /**
     * Returns the running application.
     */
    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        interstitialHelper = new InterstitialHelper(this);
    }
}
