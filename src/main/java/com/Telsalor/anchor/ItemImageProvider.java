/*
 * Picks the image view for an item out of a data binding.
 */
package com.Telsalor.anchor;

import android.databinding.ViewDataBinding;
import android.view.View;

public interface ItemImageProvider {
    View getItemImageViewFromBinding(ViewDataBinding binding);
}
