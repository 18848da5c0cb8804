/*
 * Converts dp to whole pixels with the display's density, rounded; at density 2.0, 2 dp gives 4
 * px.
 */
package com.Telsalor.anchor;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionUtil {

    private DimensionUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
