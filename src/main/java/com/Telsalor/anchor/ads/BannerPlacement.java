package com.Telsalor.anchor.ads;

/**
 * Where on a screen a banner slot sits.
 */
public enum BannerPlacement {
    /**
     * The placement AdHelper.loadAd passes.
     */
    CONTENT
}
