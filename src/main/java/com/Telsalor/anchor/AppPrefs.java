package com.Telsalor.anchor;

import android.content.Context;
import android.preference.PreferenceManager;

public final class AppPrefs {

    private AppPrefs() {
    }

    /**
     * The stored photo index, or -1 when none is stored.
     */
    public static int readIndex(Context context) {
        // -1 also comes back when -1 itself was stored under "index".
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("index", -1);
    }
}
