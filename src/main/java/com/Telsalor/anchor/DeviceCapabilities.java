package com.Telsalor.anchor;

import android.os.Build;

public final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /**
     * Amazon's Fire devices don't let apps set the wallpaper.
     */
    public static boolean isWallpaperDisabled() {
        // Matching ignores case, and a null manufacturer gives false rather than throwing.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
