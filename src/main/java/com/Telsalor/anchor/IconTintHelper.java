/*
 * Recolors a menu item's icon, and leaves a null item or a missing icon alone.
 */
package com.Telsalor.anchor;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class IconTintHelper {

    public static void tintIcon(MenuItem item, int color) {
        if(item != null) {
            Drawable icon = item.getIcon();
            if(icon != null) {
                Drawable wrapped = DrawableCompat.wrap(icon);
                // Mutating stops the tint from spreading to other drawables that share this icon's
                // state.
                Drawable mutated = wrapped.mutate();
                DrawableCompat.setTint(mutated, color);
                item.setIcon(wrapped);
            }
        }
    }

}
