package com.Telsalor.anchor;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen, letting an interstitial show first.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /**
     * The screen starts as the pending action of a new interstitial round, so the round decides
     * when it runs.
     */
    public static void start(Activity activity, Intent intent) {
        AdHelper.showInterstitial(new InterstitialHelper(), new StartActivityTask(activity, intent));
    }
}
