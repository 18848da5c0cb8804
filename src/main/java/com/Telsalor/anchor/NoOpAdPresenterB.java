/*
 * Gives the same fixed answers as its siblings: each check and loadInto return false, and the
 * container is left untouched.
 */
package com.Telsalor.anchor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A no-op implementation of the ad helper that never shows anything.
 */
public final class NoOpAdPresenterB extends AdHelperBase {

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean canShowOn(Activity activity, View anchor) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // Zero is never a valid resource id, so there is no layout.
        return 0;
    }

    @Override
    public boolean loadInto(Activity activity, ViewGroup container, int theme) {
        return false;
    }

}
