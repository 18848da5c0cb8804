/*
 * Callback for a click on a view inside a bound row.
 */
package com.Telsalor.anchor;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, BindingViewHolder holder);
}
