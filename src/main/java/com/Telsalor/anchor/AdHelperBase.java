package com.Telsalor.anchor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the ad presenters, which load an ad into a screen's ad slot.
 */
public abstract class AdHelperBase {

    /**
     * Presenters report readiness, placement and layout through these. The result of loadInto
     * decides whether AdHelper keeps the slot visible.
     */
    protected abstract boolean isReady();

    protected abstract boolean canShowOn(Activity activity, View anchor);

    protected abstract int getLayoutId();

    /**
     * Loads an ad into the container; returns whether one was loaded.
     */
    public abstract boolean loadInto(Activity activity, ViewGroup container, int theme);
}
