/*
 * Stand-in for the ad service's configuration, which is not part of this project: only the ad
 * positions that the screens name.
 */
package com.mivorio.dev680484.app695014;

public final class AdConfig {

    public enum Position {
        CONTENT
    }

    private AdConfig() {
    }
}
