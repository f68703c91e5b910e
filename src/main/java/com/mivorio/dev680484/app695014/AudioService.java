package com.mivorio.dev680484.app695014;

/**
 * The audio player's events, as AudioServiceReceiver reads them.
 */
public final class AudioService {

    public enum PlaybackState {
        Paused
    }

    private AudioService() {
    }
}
