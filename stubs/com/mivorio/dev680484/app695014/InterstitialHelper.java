/*
 * Stand-in for the ad network's interstitial helper, which is not part of this project: it has no
 * ad to show, so InterstitialHelperBase runs each pending action at once.
 */
package com.mivorio.dev680484.app695014;

import android.app.Activity;
import android.content.Context;

public class InterstitialHelper extends InterstitialHelperBase {

    public InterstitialHelper(Context context) {
        super(context);
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected boolean isLoading() {
        return false;
    }

    @Override
    protected int getState() {
        return AdState.RUN_AFTER_SHOW;
    }

    @Override
    protected void loadAd() {
    }

    @Override
    protected boolean tryShow() {
        return false;
    }
}
