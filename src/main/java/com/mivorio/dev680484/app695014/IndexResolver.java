package com.mivorio.dev680484.app695014;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

/**
 * Where a screen stands among the page activities, and the menu items that the screens leave to
 * it.
 */
public final class IndexResolver {

    private IndexResolver() {
    }

    /**
     * The screen's position in its getClassNames() (names relative to the package), or -1.
     */
    public static int resolve(Activity activity) {
        if (activity instanceof MivorioActivity) {
            String[] names = ((MivorioActivity) activity).getClassNames();
            for (int i = 0; i < names.length; i++) {
                if (activity.getClass().getName().equals(activity.getPackageName() + "." + names[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The up arrow leads back to the photo index; other items are not handled here.
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(activity, Gallery111735.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
            return true;
        }
        return false;
    }
}
