/*
 * Robolectric tests for sharing a photo. The viewer's context menu shares a copy through the app's
 * FileProvider with a read grant, and a failed copy starts nothing. The index shares the bundled
 * asset directly through FileAssetProvider. The provider is also read as a receiving app would,
 * through openInputStream, getType and query, for a present and a missing asset.
 */
package com.mivorio.dev680484.app695014;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Asset URIs are this prefix followed by the asset path with its slashes kept, as the index
     * share asserts.
     */
    private static final String ASSETS = "content://com.mivorio.dev680484.app695014.provider.FileAssetProvider/";

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Closes the stream it is handed, even when reading fails.
     */
    private static byte[] read(InputStream input) throws IOException {
        try (InputStream in = input) {
            return in.readAllBytes();
        }
    }

    /** The photo that a chooser's share intent carries, read as the receiving app would. */
    private static Uri sharedStream(Intent chooser) {
        // Fails the test unless the chooser wraps an ACTION_SEND intent, then returns that
        // intent's EXTRA_STREAM URI.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void viewerSharesACopyThroughItsFileProvider() throws IOException {
        Gallery111735_Content activity = TestSupport.viewer(1).get();
        // Group 3 holds the share item in both screens' context menus; TestSupport.contextItem
        // builds the menu a long press on the photo would open.
        assertTrue(activity.onContextItemSelected(TestSupport.contextItem(
                activity.adapter.fragments.get(1).get().getView().findViewById(R.id.photo), 3)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Without the read grant the receiving app could not open the FileProvider URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = sharedStream(chooser);
        assertEquals("com.mivorio.dev680484.app695014.provider", uri.getAuthority());
        // Position 1 shows photo_2.jpg, so the copy must hold that asset's bytes.
        assertArrayEquals(TestSupport.asset("photo_2.jpg"), read(resolver().openInputStream(uri)));
    }

    @Test
    public void viewerOptionsShareStartsNothingWhenTheCopyFails() throws IOException {
        Gallery111735_Content activity = TestSupport.viewer(1).get();
        File files = activity.getFilesDir();
        // Replacing the files directory with a plain file makes creating the copy beneath it fail.
        assertTrue(files.delete() && files.createNewFile());
        // The item still reports itself handled, yet no chooser is started.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void indexSharesTheBundledPhotoThroughFileAssetProvider() throws IOException {
        Gallery111735 activity = TestSupport.launch();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertTrue(activity.onContextItemSelected(TestSupport.contextItem(
                recycler.findViewHolderForAdapterPosition(0).itemView, 3)));
        Uri uri = sharedStream(shadowOf(activity).getNextStartedActivity());
        assertEquals(ASSETS + "Gallery111735/gallery_0/photo_1.jpg", uri.toString());
        assertArrayEquals(TestSupport.asset("photo_1.jpg"), read(resolver().openInputStream(uri)));
        assertEquals("image/jpeg", resolver().getType(uri));
    }

    @Test
    public void providerDescribesPresentAndMissingAssets() throws IOException {
        // A null projection asks for every column the provider offers.
        try (Cursor present = resolver().query(Uri.parse(ASSETS + "Gallery111735/gallery_0/photo_3.jpg"), null, null, null, null)) {
            assertTrue(present.moveToFirst());
            assertEquals("photo_3.jpg", present.getString(present.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(TestSupport.asset("photo_3.jpg").length, present.getLong(present.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", present.getString(present.getColumnIndexOrThrow("mime_type")));
        }
        // A missing asset still yields one row with its display name but no SIZE column, so
        // getColumnIndex returns -1.
        try (Cursor missing = resolver().query(Uri.parse(ASSETS + "Gallery111735/gallery_0/none.jpg"), null, null, null, null)) {
            assertTrue(missing.moveToFirst());
            assertEquals("none.jpg", missing.getString(missing.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(-1, missing.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    @Test
    public void unknownPathFailsWithTheAppsMessage() {
        Uri uri = Uri.parse(ASSETS + "Gallery111735/gallery_0/none.jpg");
        try {
            resolver().openInputStream(uri);
            fail();
        } catch (FileNotFoundException e) {
            // The message carries the full URI.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
    }
}
