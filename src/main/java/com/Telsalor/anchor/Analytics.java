package com.Telsalor.anchor;

import android.util.Log;

/**
 * Logs the app's events; no analytics service is reached from here.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(String category, String action, String label) {
        // Null parts print as "null", because string concatenation does not throw on them.
        Log.i("Analytics", category + ": " + action + " (" + label + ")");
    }
}
