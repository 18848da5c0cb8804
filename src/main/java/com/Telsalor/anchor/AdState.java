package com.Telsalor.anchor;

/**
 * States an interstitial helper reports that are none of the {@link AdConstants} actions.
 */
public final class AdState {
    /**
     * Negative, so it can never equal one of the AdConstants actions 0 to 3.
     */
    public static final int UNAVAILABLE = -1;

    private AdState() {
    }
}
