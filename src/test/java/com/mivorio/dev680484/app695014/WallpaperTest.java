/*
 * Robolectric tests for setting a photo as wallpaper from the viewer's options menu and the
 * index's context menu. With the storage permission, the photo is copied into a folder under the
 * public Pictures directory and a media scan for it is broadcast. An ATTACH_DATA chooser then
 * offers its MediaStore URI with read and write grants. Other tests cover the permission rationale
 * dialog and its results, setting the wallpaper directly or starting the system picker when no
 * chooser can start, the single toast that follows, and leaving the actions out where setting a
 * wallpaper is not allowed.
 */
package com.mivorio.dev680484.app695014;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The file that the ATTACH_DATA chooser offers, after checking the chooser and its grants. */
    private static File offered(Intent chooser, String name) {
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The offer points into MediaStore's external images, not at the copied file itself.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        // Masking with both flags checks that each is set and ignores any other flag.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                attach.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Creepy Wallpapers/" + name);
        // The scan must be the latest broadcast and must name the copied file's path.
        Intent scan = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(file.getPath(), scan.getData().getPath());
        return file;
    }

    @Test
    public void viewerCopiesThePhotoAndOffersItToSetAs() throws IOException {
        shadowOf(app()).grantPermissions(STORAGE);
        Gallery111735_Content activity = TestSupport.viewer(2).get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
        File file = offered(shadowOf(activity).getNextStartedActivity(), "wallpaper.jpg");
        // Position 2 shows photo_3.jpg.
        assertArrayEquals(TestSupport.asset("photo_3.jpg"), Files.readAllBytes(file.toPath()));

        // With wallpaper.jpg already present, the second copy is named wallpaper1.jpg rather than
        // reusing that name.
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        offered(shadowOf(activity).getNextStartedActivity(), "wallpaper1.jpg");
    }

    @Test
    public void indexLongPressOffersThatPhotoToSetAs() throws IOException {
        shadowOf(app()).grantPermissions(STORAGE);
        Gallery111735 activity = TestSupport.launch();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Group 1 holds the set-as-wallpaper item in the context menu; position 1 shows
        // photo_2.jpg.
        assertTrue(activity.onContextItemSelected(TestSupport.contextItem(
                recycler.findViewHolderForAdapterPosition(1).itemView, 1)));
        File file = offered(shadowOf(activity).getNextStartedActivity(), "wallpaper.jpg");
        assertArrayEquals(TestSupport.asset("photo_2.jpg"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void rationaleDialogRequestsAndOnlyAGrantProceeds() {
        // With a rationale wanted and the permission not granted, the tap first shows a dialog and
        // requests nothing until its positive button is pressed.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery111735_Content activity = TestSupport.viewer(0).get();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The results below are delivered with this request code, 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Clears the queue of started activities so the checks below see only what the results
        // start.
        shadowOf(activity).getNextStartedActivity();

        // Neither a denial nor the empty arrays of an interrupted request starts anything; only
        // the grant afterwards does.
        activity.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(app()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutAChooserTheAssetBecomesTheWallpaperAndOneToastFollows() {
        shadowOf(app()).grantPermissions(STORAGE);
        // With checkActivities on, starting an intent that no registered activity resolves fails,
        // and here that includes the chooser.
        shadowOf(app()).checkActivities(true);
        Gallery111735_Content activity = TestSupport.viewer(0).get();
        // a change that the screen did not start shows nothing
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // The system wallpaper bitmap is already set by the time the click returns.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts after the screen's own single set still give only one toast.
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAChooserTheSystemPickerIsTheFallback() {
        shadowOf(app()).grantPermissions(STORAGE);
        shadowOf(app()).checkActivities(true);
        // The DEFAULT category is needed for an implicit startActivity to resolve to the
        // registered picker.
        ComponentName picker = new ComponentName("android", "android.WallpaperPicker");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(picker, filter);
        Gallery111735_Content activity = TestSupport.viewer(0).get();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
        // When the picker can start, the screen sets no bitmap itself.
        assertNull(shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void wallpaperActionsAreLeftOutWhereNotAllowed() {
        shadowOf(WallpaperManager.getInstance(app())).setIsSetWallpaperAllowed(false);
        Gallery111735_Content activity = TestSupport.viewer(0).get();
        // Only the wallpaper action is left out; captions stay in the options menu.
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.captions));
        // Group 1 would be the set-as-wallpaper item in the photo's context menu.
        assertNull(TestSupport.contextItem(activity.adapter.fragments.get(0).get().getView().findViewById(R.id.photo), 1));
    }
}
