package com.Telsalor.anchor;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.Telsalor.anchor.ads.BannerPlacement;

/**
 * Hands the screens' ad slots to the ad presenter and keeps the interstitial round in progress.
 */
public final class AdHelper {

    /** The interstitial whose round is in progress, or null. */
    static InterstitialHelperBase interstitial;

    private AdHelper() {
    }

    public static void loadAd(Activity activity, LinearLayout layout) {
        loadBanner(activity, layout, BannerPlacement.CONTENT);
    }

    public static void loadBanner(Activity activity, LinearLayout layout, BannerPlacement placement) {
        // A new presenter is made on every call.
        AdHelperBase presenter = new NoOpAdPresenterB();
        // A slot that gets no ad takes no room on the screen.
        if (!presenter.loadInto(activity, layout, 0)) {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Set before showAndRun runs the action, so a round that ends inside it leaves this null and
     * is not written over afterwards.
     */
    static boolean showInterstitial(InterstitialHelperBase helper, Runnable action) {
        interstitial = helper;
        return helper.showAndRun(action);
    }

    /**
     * Only clears the field; the next showInterstitial starts a new round.
     */
    public static void finishInterstitial() {
        interstitial = null;
    }
}
