/*
 * Robolectric tests for the photo index. The launch test starts the screen through the launcher
 * intent and checks that three photos fill a grid whose column count follows from the screen
 * width. It then waits for each thumbnail and renders the window to a PNG. A second test taps a
 * row and reads the intent the index starts, and the last drives ImageLoadTask and ImageCache
 * directly. Off-thread work is awaited with TestSupport.await, which idles the main looper between
 * checks.
 */
package com.mivorio.dev680484.app695014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics draws real pixels, so the PNG written below shows the actual layout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIndexTest {

    /** Starts the app as the launcher does and writes its window to target/start.png. */
    @Test
    public void launcherShowsEveryPhotoThumbnail() throws Exception {
        Gallery111735 activity = TestSupport.launch();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertEquals(3, recycler.getAdapter().getItemCount());
        // 320 x 470 px: columns of at most 320 / 3 = 106 px, so 320 / 106 rounded up
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        for (int i = 0; i < 3; i++) {
            // Relies on setup having laid out every row; an unbound position gives a null holder
            // and a NullPointerException.
            ImageView thumbnail = recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.thumbnail);
            TestSupport.await(() -> thumbnail.getDrawable() != null);
        }
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The relative path resolves against the working directory, and opening fails if target
        // does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tapOpensViewerAtThatPosition() {
        Gallery111735 activity = TestSupport.launch();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so the null check below asserts
        // exactly one start.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery111735_Content.class.getName(), started.getComponent().getClassName());
        // The -1 default tells a missing extra apart from position 0.
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cacheServesLaterBindsAndSkipsViewsThatMovedOn() {
        ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
        String path = "Gallery111735/gallery_0/photo_2.jpg";
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The tag names the photo the view is bound to now; it differs from the path loaded below,
        // so the task must drop its result.
        view.setTag("Gallery111735/gallery_0/photo_1.jpg");
        ImageLoadTask load = new ImageLoadTask(view, path);
        load.execute();
        TestSupport.await(() -> load.getStatus() == AsyncTask.Status.FINISHED);
        // the view was bound to another photo meanwhile: it keeps that tag and gets nothing
        assertNull(view.getDrawable());
        assertEquals("Gallery111735/gallery_0/photo_1.jpg", view.getTag());

        ImageLoadTask later = new ImageLoadTask(view, path);
        // The first task's bitmap entered the cache although the view never showed it, so it comes
        // back at once and the later task is never executed.
        BitmapDrawable cached = cache.loadDrawable(path, later);
        assertNotNull(cached);
        assertSame(AsyncTask.Status.PENDING, later.getStatus());
    }
}
