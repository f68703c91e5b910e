package com.mivorio.dev680484.app695014;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

final class TestSupport {

    /** Starts the activity that the manifest marks MAIN/LAUNCHER, as the launcher would. */
    static Gallery111735 launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            Class<?> activity = Class.forName(launch.getComponent().getClassName());
            return (Gallery111735) Robolectric.buildActivity(activity.asSubclass(Gallery111735.class), launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the photo viewer at the position, as a tap on the index does. */
    static ActivityController<Gallery111735_Content> viewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery111735_Content.class)
                .putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery111735_Content.class, intent).setup();
    }

    /** The bytes of a bundled photo. */
    static byte[] asset(String name) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Gallery111735/gallery_0/" + name)) {
            return in.readAllBytes();
        }
    }

    /** The item of the given group in the context menu that a long press on the view opens. */
    static MenuItem contextItem(View view, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /** Waits for work that runs off the main thread and posts back to it. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.yield();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
