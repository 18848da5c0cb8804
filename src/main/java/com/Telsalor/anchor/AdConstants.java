package com.Telsalor.anchor;

/**
 * When an interstitial's pending action runs: first, when the ad shows, when it closes, or when it
 * closes or fails.
 */
public final class AdConstants {
    /**
     * A helper's reported state is compared with these values; AdState adds one outside 0 to 3.
     */
    public static final int ACTION_FIRST = 0;
    public static final int ACTION_ON_SHOW = 1;
    public static final int ACTION_ON_CLOSE = 2;
    public static final int ACTION_ON_CLOSE_OR_FAILURE = 3;

    private AdConstants() {
    }
}
