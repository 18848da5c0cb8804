package com.Telsalor.anchor;

/**
 * The audio player's states, as its broadcasts name them.
 */
public final class AudioService {

    /**
     * The constant names match the state strings the broadcasts carry, such as "Paused", so
     * renaming one changes what matches.
     */
    public enum PlaybackState {
        Playing, Paused, Stopped
    }

    private AudioService() {
    }
}
