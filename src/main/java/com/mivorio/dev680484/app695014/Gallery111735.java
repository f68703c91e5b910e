/*
 * Shows the gallery's asset images as a grid of square thumbnails, opens a detail screen when one
 * is tapped, and offers a long-press menu to share an image or set it as wallpaper. Sharing points
 * a send chooser at a content URI built from the image's asset path. Setting a wallpaper first
 * checks the external-storage write permission. It then either streams the asset straight into
 * WallpaperManager, or copies it into the public Pictures folder, registers it with MediaStore and
 * opens a "set as" chooser. The fields selectedPosition and pendingRequestCode carry the chosen
 * image across the asynchronous permission request. The wallpaperPending flag links the direct-set
 * path to the broadcast receiver that confirms success.
 */
package com.mivorio.dev680484.app695014;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery111735 extends MivorioActivity implements ItemClickListener {
    /**
     * Evaluated once when the class loads and shared by every instance, including the static
     * holder class, which reads it to decide which menu entries to add.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isRestricted();
    private static boolean shareEnabled = true;
    /**
     * Shared ads configuration that shouldShowAds queries.
     */
    private static MivorioActivity.AdsConfig adsConfig = new MivorioActivity.AdsConfig();

    /**
     * -1 means not yet resolved, and onCreate fills it in from IndexResolver only in that case.
     */
    int currentIndex = -1;
    private int lastPosition = -1;
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared either on failure or by
     * the receiver after it shows its toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the whole life of
     * the activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * Side length of a square thumbnail in pixels, computed in onCreate together with spanCount.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a vertical list.
     */
    private int layoutMode = 1;

    final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The wallpaper-changed broadcast can also come from changes made elsewhere, so the
            // flag limits the toast to changes started by this screen's direct set.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Supplies one thumbnail per entry of a string-array resource of file names, with images
     * resolved under a fixed asset folder and served through ImageCache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        Resources resources;
        String[] photoFiles;
        int photoFilesRes = R.array.Gallery111735_photo_index_files;
        private ItemClickListener clickListener;
        private int thumbSize;

        /**
         * Holds one thumbnail view and routes its tap and long-press back to the listener and the
         * activity's context menu.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ItemClickListener clickListener;
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView, int thumbSize, ItemClickListener listener) {
                super(itemView);

                this.clickListener = listener;

                itemView.setOnClickListener(this);

                // The long-press menu is attached only when at least one action is enabled, so an
                // empty menu never appears.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces a square thumbnail whose side is the column width computed by the
                    // activity.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    this.thumbnail.setLayoutParams(lp);
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.clickListener != null) {
                    // This can be RecyclerView.NO_POSITION (-1) while the holder is being rebound
                    // or removed, and the value is passed on unchanged.
                    int position = this.getAdapterPosition();
                    this.clickListener.openContent(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                // The adapter position becomes the menu item id, and the group id encodes the
                // action (1 wallpaper, 3 share); onContextItemSelected decodes both.
                int id = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, id, 0, R.string.photo_context_menu_share);
                }
            }}

        public PhotoAdapter(Context context, int thumbSize, ItemClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            // File names are read once here, so getItemCount and binding both work from this
            // snapshot.
            this.photoFiles = this.resources.getStringArray(this.photoFilesRes);
            this.thumbSize = thumbSize;

            this.clickListener = listener;

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
            View itemView;

            // attachToRoot is false because RecyclerView attaches the item view itself.
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            ThumbnailHolder holder = new ThumbnailHolder(itemView, this.thumbSize, this.clickListener);

            return holder;
        }

        @Override
        public final int getItemCount() {

            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // Builds an asset-relative path, for example "sea.jpg" becomes
                // "Gallery111735/gallery_0/sea.jpg".
                String filepath = "Gallery111735/gallery_0/" + this.photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(thumbnailHolder.thumbnail, filepath);
                // The tag holds the path while no drawable has been applied. On a cache hit the
                // drawable is shown at once and the tag is cleared. On a miss the tag keeps the
                // path and the view keeps whatever it showed before.
                thumbnailHolder.thumbnail.setTag(filepath);
                BitmapDrawable cached = this.imageCache.loadDrawable(filepath, task);
                if (cached != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(cached);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }
    }

    @Override
    public final void openContent(int position) {
        Class cls = null;
        try {
            cls =
                    Class.forName("com.mivorio.dev680484.app695014.Gallery111735_Content");
            Intent intent = new Intent(this, cls);
            // CLEAR_TOP closes any activities above an existing instance of the content screen in
            // this task instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    protected final boolean isHomeEnabled() {
        return false;
    }

    @Override
    public final String[] getClassNames() {

        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    private Uri copyAssetToPictures(int index, boolean protectFilename) {
        File to = null;
        Uri fileUri = null;
        String filepath  = this.getImagePath(index);
        if (filepath != ""){
            Uri photoUri = Uri.parse(filepath);
            if (photoUri != null) {
                String filename = photoUri.getLastPathSegment();
                String suffix = ".jpg";
                int dotPos = filename.lastIndexOf(".");
                // The suffix keeps the dot, so "sea.png" yields ".png".
                suffix = filename.substring(dotPos);
                if (protectFilename) {
                    if (filename != null && !"".equals(filename)) {
                        dotPos = filename.lastIndexOf(".");
                        suffix = filename.substring(dotPos);
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        suffix = ".jpg";
                    }
                } else if (filename == null || "".equals(filename)) {
                    filename = "image";
                    suffix = ".jpg";
                }
                File picDir = null;
                // The public-directory API is used from API 8 onward. Older builds assemble the
                // equivalent path under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Creepy Wallpapers");
                } else {
                    picDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Creepy Wallpapers");
                }
                // mkdirs also creates any missing parent folders.
                if (!picDir.exists()) picDir.mkdirs();
                String dirPath = picDir.getAbsolutePath();
                if (dirPath != null) {
                    // Only picks a free name; no file exists under it until copyAsset writes it.
                    String uri = buildUniqueFileUri(dirPath, filename, suffix);
                    if (uri != null) {
                        fileUri = Uri.parse(uri);
                        if (fileUri != null) {
                            to = new File(fileUri.getPath());
                        }
                    }
                }
                if (to != null) {
                    AssetManager am = getResources().getAssets();
                    try {
                        // openFd reads the asset through a file descriptor, which Android only
                        // allows for assets stored uncompressed in the APK. An IOException is
                        // logged, and the caller gets null.
                        final AssetFileDescriptor ad = am.openFd(filepath);
                        copyAsset(ad, to);
                        // The scan broadcast makes the new file visible to gallery apps and to the
                        // MediaStore lookup done afterwards.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        this.sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        fileUri = null;
                    }
                }
            }
        }
        return fileUri;
    }

    /**
     * Finds the MediaStore content Uri of an image file by matching its absolute path in the DATA
     * column. If no row matches and the file exists, it inserts a row with only DATA set and
     * returns the inserted Uri. Otherwise it returns null. The cursor is closed on both the found
     * and not-found branches.
     */
    private static Uri findMediaUri(Context context, File file) {
        final String filePath = file.getAbsolutePath();
        final Cursor c = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (c != null && c.moveToFirst()) {
            final int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
            // Rebuilds the content Uri by appending the row id, for example id 42 gives the images
            // collection Uri followed by "/42".
            final Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            c.close();

            return uri;
        } else if (c != null) {
            c.close();
        }
        if(file.exists()) {
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);

            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    private static String buildUniqueFileUri(String dirPath, String filename, String suffix) {
        String newFileName = filename + suffix;
        File file = new File(dirPath, newFileName);
        int fileNumber = 0;
        while (file.exists()) {
            fileNumber++;
            newFileName = filename + fileNumber + suffix;
            file = new File(dirPath, newFileName);
        }
        return "file://" + dirPath + File.separator + newFileName;
    }

    /**
     * Streams the asset into copyTo through an 8 KB buffer. Both streams are closed in finally,
     * and any IOException is printed and rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor assetDescriptor, File copyTo) throws IOException {
        BufferedOutputStream outs = null;
        BufferedInputStream bis = null;
        InputStream is;
        try {
            byte[] buf = new byte[8192];
            is = assetDescriptor.createInputStream();
            bis = new BufferedInputStream(is);
            outs = new BufferedOutputStream(new FileOutputStream(copyTo));
            int count;
            while ((count = bis.read(buf)) != -1) {
                outs.write(buf, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bis != null) bis.close();
                // Closing the buffered output stream flushes its last partial buffer into the
                // file.
                if (outs != null) outs.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps an adapter position to an asset path using the photo-files array. An empty entry gives
     * "", which every caller treats as no image.
     */
    private String getImagePath(int index) {
        String photoFilepath = "";
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery111735_photo_files);
        if (!"".equals(photoFiles[index])) {
            photoFilepath = "Gallery111735/gallery_0/" + photoFiles[index];
        }
        return photoFilepath;
    }

    /**
     * Uses WallpaperManager directly only on builds below Gingerbread where WallpaperHelper
     * reports no chooser support. Every other case goes through the copy-and-chooser path.
     */
    private void applyWallpaper(int index)
    {
        if (!wallpaperEnabled) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserSupported()) {
            String filepath = this.getImagePath(index);
            if (filepath != "") {
                try {
                    // The flag is raised before setStream so that it is already set when the
                    // wallpaper-changed broadcast arrives.
                    this.wallpaperPending = true;
                    // try-with-resources closes the asset stream even if setStream throws.
                    try (InputStream is = this.getResources().getAssets().open(filepath)) {
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        wm.setStream(is);
                    }
                } catch (IOException e) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            launchSetAsIntent(index);
        }
    }

    /**
     * Offers the image to any app that accepts ACTION_ATTACH_DATA, for example the system's "set
     * as" wallpaper screen, through a MediaStore Uri of a copy in Pictures. If no app can handle
     * it, WallpaperHelper's fallback runs, or else the asset is streamed into WallpaperManager
     * directly.
     */
    private void launchSetAsIntent(int index) {
        if (!wallpaperEnabled) return;
        String filepath = this.getImagePath(index);
        if (filepath != "") {
            // wallpaperEnabled is true here because of the guard above, so the copy is always
            // saved under a "wallpaper" base name.
            Uri uri = copyAssetToPictures(index, wallpaperEnabled);
            // A failed copy gives null, and nothing is offered then.
            Uri mediaFileUri = uri == null ? null : findMediaUri(this, new File(uri.getPath()));
            if (mediaFileUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaFileUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // The grants let the chosen app read and write the MediaStore entry without
                // holding storage permission itself.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                // NEW_TASK lets the chooser start as a separate task from this activity.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException anfe) {
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.applyFallback(this);
                    } else {
                        try {
                            if (filepath != "") {
                                try {
                                    this.wallpaperPending = true;
                                    try (InputStream is = this.getResources().getAssets().open(filepath)) {
                                        WallpaperManager wm = WallpaperManager.getInstance(this);
                                        wm.setStream(is);
                                    }
                                } catch (IOException e) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException npe) {
                            // ignore
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final String getScreenName() {

        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {

        return getString(R.string.Gallery111735_activity_title);
    }

    @Override
    protected final boolean shouldShowAds() {
        // "none" is the placement key passed to the ads configuration check.
        return adsConfig.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        // Called when the hardware back button is pressed
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        // An item id of RecyclerView's NO_POSITION is what a holder reports when it has no current
        // position. Such items go to the superclass instead of being handled here.
        if (id != RecyclerView.NO_POSITION){
            id = item.getGroupId();
            switch (id) {
                case 3: {
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled){
                            id = item.getItemId();
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is fixed as JPEG whatever the file's extension.
                            shareIntent.setType("image/jpeg");

                            String filepath = this.getImagePath(id);

                            if (filepath != "") {
                                // The Uri is the provider authority followed by the asset path,
                                // for example ".../Gallery111735/gallery_0/sea.jpg", so the
                                // receiving app reads the image from the provider rather than from
                                // a copied file.
                                Uri uri = Uri.parse("content://com.mivorio.dev680484.app695014.provider.FileAssetProvider/" + filepath);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
                            } else shareIntent = null;
                        }
                        else shareIntent =null;
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    result = true;
                    break;
                }
                case 1: {
                    if (wallpaperEnabled) {
                        id = item.getItemId();
                        // Both values are stored in fields because the permission answer arrives
                        // later in onRequestPermissionsResult, which reads selectedPosition. The
                        // code must stay 2 to match the case handled there.
                        this.pendingRequestCode = 2;
                        this.selectedPosition = id;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                String message = this.getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener =
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface di, int which) {
                                                // Choosing cancel requests nothing, so no wallpaper
                                                // is set.
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    ActivityCompat.requestPermissions(Gallery111735.this,
                                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            pendingRequestCode);
                                                }

                                            }
                                        };

                                new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                // Uses the literal 2, the same request code as the rationale path,
                                // so both routes end in the same result case.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // Permission is already granted, so the wallpaper is applied without a
                            // round trip.
                            applyWallpaper(this.selectedPosition);
                        }
                    }
                    result = true;
                    break;
                }
                case 2: {
                    result = true;
                    break;
                }
                default: {
                    result = super.onContextItemSelected(item);
                    break;
                }
            }
        } else result = super.onContextItemSelected(item);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration happens early, before any menu action can set the wallpaper, and is paired
        // with the unregister call in onDestroy.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(wallpaperReceiver, intentFilter);

        if (currentIndex == -1) {
            currentIndex = IndexResolver.resolve(this);
        }
        this.initContent();

        this.recyclerView = this.findViewById(R.id.recycler);

        if (this.recyclerView != null) {
            WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The column width starts as a third of the shorter screen side. The column count is
            // the screen width divided by it, rounded up. For a 1080x1920 portrait screen that is
            // 360 px and 3 columns exactly. For 1920x1080 it is 360 px, and 1920/360 = 5.33 rounds
            // up to 6.
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = display.getWidth() / this.columnWidth;
            // round the column count up when the width does not divide evenly
            if (this.spanCount < (double) display.getWidth() / (double) this.columnWidth) {
                this.spanCount += 1;
            }

            // The width is recomputed so the columns fill the screen width. In the 1920 px case, 6
            // columns get 320 px each.
            this.columnWidth = display.getWidth() / this.spanCount;

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            this.recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                }
                default: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }

            this.recyclerView.setLayoutManager(this.layoutManager);

            // The final column width becomes the thumbnail side, and the activity itself receives
            // taps through openContent.
            this.adapter = new PhotoAdapter(this, this.columnWidth, this);

            if (this.layoutMode == 1) {
                // The 4f spacing decoration is added only in grid mode.
                GridSpacingDecoration decor = new GridSpacingDecoration(this, 4f);
                this.recyclerView.addItemDecoration(decor);
            }

            this.recyclerView.setAdapter(adapter);
        }

        AdHelper.loadAds(this, this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Create the options menu
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Called when the Activity is being shut down
        super.onDestroy();
        // Unregistering pairs with the registerReceiver call in onCreate.
        this.unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Called when the Activity looses user focus
        super.onPause();
    }

    /**
     * Request code kept for the rationale dialog's permission request, set to 2 before the dialog
     * is shown.
     */
    int pendingRequestCode;
    /**
     * Adapter position of the image awaiting wallpaper permission.
     */
    private int selectedPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Case 2 matches the wallpaper request. The wallpaper is applied only when the first
        // result is a grant, so a denial or an empty result array, as when the request is
        // interrupted, does nothing.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(this.selectedPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        // Called when the Activity begins user interaction
        super.onResume();
    }

    @Override
    public void onStart() {
        // Called when the Activity becomes visible to the user
        super.onStart();
    }

    @Override
    public void onStop() {
        // Called when the Activity is no longer visible to the user
        super.onStop();
    }

    @Override
    public final void initAds() {
        super.initAds();
        // Loads ads into the same contentAdLayout container that onCreate fills.
        AdHelper.loadAds(this, this.findViewById(R.id.contentAdLayout));
    }
}
