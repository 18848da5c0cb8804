/*
 * Base of the app's screens. onCreate applies the detail style overrides to the theme before
 * anything is inflated, then lets the subclass set the content and sets up the action bar: Up is
 * shown when the subclass's isParentReachable says so, and the bar is hidden when the toolbar is
 * off. An Up press finds the parent class through ParentChecker, starts it and finishes this
 * screen, and falls back to the default handling when no parent is found.
 */
package com.Telsalor.anchor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the screen's content, applies the detail overrides to detail
 * screens, and shows Up when a parent screen of this app can be reached.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells whether a screen has a parent screen in this app: another activity among the classes
     * that its {@link #getParentClassNamesArray()} names.
     */
    public static class ParentChecker {

        /**
         * Tries the names in array order, each as a class in the app's package, and returns the
         * first that loads, is an AndromoActivity and is not this screen's own class. For example,
         * name "Gallery77003" is tried as package name plus ".Gallery77003". Names that don't load
         * are skipped.
         */
        Class<?> findParent(AndromoActivity activity) {
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    Class<?> parent = Class.forName(activity.getPackageName() + '.' + name);
                    if (parent != activity.getClass() && AndromoActivity.class.isAssignableFrom(parent)) {
                        return parent;
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
            // Null when no name qualifies, including when the array is empty.
            return null;
        }

        /**
         * The style argument is not read, so a parent is reachable exactly when findParent finds
         * one.
         */
        public boolean isReachable(AndromoActivity activity, String style) {
            return findParent(activity) != null;
        }
    }

    private final ParentChecker parentChecker = new ParentChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The overrides must reach the theme before super.onCreate and setContentView, or the
        // views inflated there would not get them; passing true lets the override values replace
        // the theme's own.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                // Up here follows the subclass's isParentReachable, while the press handler below
                // asks ParentChecker, so the two answers can differ.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Looked up again on each press, not cached.
            Class<?> parent = parentChecker.findParent(this);
            if (parent != null) {
                Intent intent = new Intent(this, parent);
                // With CLEAR_TOP and SINGLE_TOP, a parent already in the task gets the intent and
                // the screens above it are closed, instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing keeps Back from returning to this screen after Up.
                finish();
                return true;
            }
        }
        // Other items, and Home when no parent is found, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    /**
     * The default detail overrides; subclasses can return another style.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();
}
