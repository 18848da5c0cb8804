package com.Telsalor.anchor;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * An object which is able to provide sets of views for a data binding.
 */
public interface BindingViewProvider {

    /**
     * Each method returns one of up to four views taken from the same binding.
     */
    View getPrimaryView(ViewDataBinding binding);

    View getSecondaryView(ViewDataBinding binding);

    View getTertiaryView(ViewDataBinding binding);

    View getQuaternaryView(ViewDataBinding binding);
}
