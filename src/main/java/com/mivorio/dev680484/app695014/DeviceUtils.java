package com.mivorio.dev680484.app695014;

import android.content.Context;
import android.os.Build;

/**
 * What ColumnGridLayoutManager asks of the device.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * From Android 7 a window can be narrower or wider than the display (multi-window), so the
     * columns follow the recycler's own width.
     */
    public static boolean supportsAdaptiveColumns(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * The width that the initial span count was made for: the display's, as the photo index
     * computes it.
     */
    public static int getReferenceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
