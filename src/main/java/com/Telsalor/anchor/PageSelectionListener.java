/*
 * Callback that receives the position of a newly selected page.
 */
package com.Telsalor.anchor;

@SuppressWarnings("WeakerAccess")
public interface PageSelectionListener {
    void onPageSelected(int position);
}
