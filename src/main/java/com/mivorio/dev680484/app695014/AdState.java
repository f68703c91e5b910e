package com.mivorio.dev680484.app695014;

/**
 * When an interstitial helper runs its pending action (see InterstitialHelperBase.requestShow).
 */
public final class AdState {

    /** Before the ad is shown. */
    public static final int RUN_FIRST = 0;
    /** Right after the ad is shown. */
    public static final int RUN_AFTER_SHOW = 1;
    /** When the ad is closed. */
    public static final int RUN_ON_CLOSE = 2;
    /** When the ad is closed or fails. */
    public static final int RUN_ON_CLOSE_OR_FAIL = 3;

    private AdState() {
    }
}
