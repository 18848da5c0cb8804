package com.Telsalor.anchor;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

/**
 * Wallpaper paths for platforms without the "Set as" chooser, and the fallbacks when no app takes
 * it.
 */
public final class LegacyWallpaperHelper {

    private LegacyWallpaperHelper() {
    }

    /**
     * Whether the platform hands an image to the "Set as" chooser rather than writing the
     * wallpaper directly.
     */
    public static boolean prefersSystemWallpaper() {
        // API 9 and up hand the image to the chooser.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean isChooserUnavailable() {
        // The exact negation, so below API 9 the chooser counts as absent.
        return !prefersSystemWallpaper();
    }

    /**
     * Whether the platform has a wallpaper picker that can be opened.
     */
    public static boolean canOpenWallpaperPicker() {
        // API 7 and up. On 7 and 8 the picker opens, but there is no chooser.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
    }

    public static void openWallpaperPicker(Activity activity) {
        // Throws ActivityNotFoundException when no app handles ACTION_SET_WALLPAPER.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void showUnavailableMessage(Activity activity) {
        Toast.makeText(activity, R.string.wallpaper_unavailable, Toast.LENGTH_LONG).show();
    }
}
