/*
 * Fills the interstitial hooks of InterstitialHelperBase with fixed answers: every readiness, load
 * and show check returns false.
 */
package com.Telsalor.anchor;

import android.app.Activity;

/**
 * A no-op interstitial helper that never loads or shows an ad.
 */
public final class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected void loadAd() { }

    @Override
    protected boolean showInterstitial(final Activity activity) {
        return false;
    }

    @Override
    protected boolean isAdLoaded() {
        return false;
    }

    @Override
    protected int getState() {
        // Returns the same state on every call, since nothing is ever loaded.
        return AdState.UNAVAILABLE;
    }

}
