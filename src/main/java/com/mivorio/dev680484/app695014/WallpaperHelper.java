package com.mivorio.dev680484.app695014;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The ways to a wallpaper besides WallpaperManager: the "set as" chooser, and the system's own
 * wallpaper picker as the fallback where no app takes the chooser.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * True when some app takes an image through ACTION_ATTACH_DATA.
     */
    public static boolean isChooserSupported() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*");
        return !packageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean hasFallback() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(packageManager()) != null;
    }

    public static void applyFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static PackageManager packageManager() {
        return MivorioApplication.getInstance().getPackageManager();
    }
}
