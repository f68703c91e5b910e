package com.mivorio.dev680484.app695014;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/**
 * What this device and user allow, and the share-the-app action.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    /**
     * A chooser that shares the app: its name and its store page address.
     */
    public static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }

    /**
     * True where the device has no wallpaper or the user may not set one.
     */
    public static boolean isRestricted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }
}
