package com.Telsalor.anchor;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {

    /** Cleared by the viewer when a page is selected. */
    Object d;

    /**
     * Both constructors forward to ViewPager; the two-argument one serves inflation from XML.
     */
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
