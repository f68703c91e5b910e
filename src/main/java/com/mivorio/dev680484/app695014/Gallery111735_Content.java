/*
 * Shows a fixed set of photos bundled as assets in a swipeable pager, and lets the user toggle
 * captions, share a photo or set it as wallpaper. The assets are listed in a string array
 * resource. PhotoPagerAdapter builds one PhotoViewerFragment per array entry and keeps weak
 * references to the fragments it creates, so a caption toggle can reach pages that already exist.
 * captionsShown is the shared caption flag, saved and restored under "CaptionState". A wallpaper
 * request goes through ensureStoragePermission and then setAsWallpaper, which either exports the
 * asset to the public Pictures folder and offers an ATTACH_DATA chooser, or streams the asset
 * straight to WallpaperManager. wallpaperPending links that direct path to
 * WallpaperChangedReceiver, which shows a success toast when the system broadcasts the wallpaper
 * change.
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
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery111735_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
	 * exists.
	 */
	private final WallpaperChangedReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
	/**
	 * Gates the wallpaper menu items and both wallpaper code paths; it starts false when
	 * FeatureFlags.isRestricted() returns true at construction.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isRestricted();
	private boolean captionsEnabled = true;
	private boolean shareEnabled = true;
	int index = -1;
	private boolean useIndexExtra = true;
	/**
	 * Set true just before a direct setStream call, and set false again on failure or by the
	 * receiver once the change broadcast arrives.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Only the first value; onCreate overwrites it from saved state or from captionsEnabled.
	 */
	private boolean captionsShown = captionsEnabled;
	/**
	 * Always set to 2, which matches the literal 2 used by the direct request branch and by
	 * onRequestPermissionsResult.
	 */
	private int permissionRequestCode;
	/**
	 * Filled in onCreate and handed to every fragment the adapter creates.
	 */
	private ImageCache imageCache = null;

	private static MivorioActivity.AdsConfig adsConfig = new MivorioActivity.AdsConfig();

	PhotoViewPager viewPager;
	PhotoPagerAdapter adapter;

    @Override
    protected final boolean isHomeEnabled()
    {
        return true;
    }

	@Override
	protected final String getScreenName()
	{
		return "Photo";
	}

	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.Gallery111735_activity_title);
	}

	private Uri exportPhoto(int index, boolean isWallpaper) {
		String filePath = getPhotoAssetPath(index);
		Uri dest = null;
		if (filePath != "") {
			Uri source = Uri.parse(filePath);
			if (source != null) {
				String filename = source.getLastPathSegment();
				// The extension keeps the dot, so "a.png" gives ".png"; the wallpaper branch
				// recomputes the same value.
				String extension = filename.substring(filename.lastIndexOf("."));
				if (isWallpaper) {
					if (filename == null || "".equals(filename)) {
						filename = "wallpaper";
						extension = ".jpg";
					} else {
						extension = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					}
				} else if (filename == null || "".equals(filename)) {
					filename = "image";
					extension = ".jpg";
				}
				File creepyDir;
				// The public-directory API is only used from Froyo on; older builds assemble the
				// same folder path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					creepyDir = new File(
							Environment.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES),
							File.separator + "Creepy Wallpapers");
				} else {
					creepyDir = new File(Environment.getExternalStorageDirectory()
										 + File.separator + "Pictures" + File.separator 
										 + "Creepy Wallpapers");
				}
				// A failed mkdirs is not checked; the copy below then fails with an IOException
				// that gets logged, and null is returned.
				if (!creepyDir.exists()) {
					creepyDir.mkdirs();
				}
				String destinationUri = creepyDir.getAbsolutePath();
				if (destinationUri != null) {
					destinationUri = uniqueFileUri(destinationUri, filename, extension);
				}
				if (destinationUri != null) {
					dest = Uri.parse(destinationUri);
				}
				File destFile;
				if (dest != null) {
					destFile = new File(dest.getPath());
				} else {
					destFile = null;
				}
				if (destFile != null) {
					try {
						AssetFileDescriptor assetDescr = getResources().getAssets().openFd(filePath);
						copyAssetToFile(assetDescr, destFile);
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dest));
					} catch (IOException e) {
						e.printStackTrace();
						// Cleared so the caller sees null, rather than a Uri for a partial or
						// missing file.
						dest = null;
					}
				}
			}
		}
		return dest;
	}

	/**
	 * Looks up the MediaStore content Uri for a file by its DATA path. If there is no row but the
	 * file exists, it inserts a new row instead. It returns null when neither works.
	 */
	private static Uri findMediaUri(Context context, File file) {
		Uri uri = null;
		String filePath = file.getAbsolutePath();
		// Search for the file in the media database
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);
		// Only the first matching row is used.
		if (cursor != null && cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
			int id = cursor.getInt(columnIndex);
			// The row id is appended to the table Uri, so id 42 becomes the images table Uri
			// followed by "/42".
			uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		if (cursor != null) {
			cursor.close();
		}
		return uri;
	}

	private static String uniqueFileUri(String path, String name, String extension) {
		String filename = name + extension;
		File uniqueName = new File(path, filename);
		int count = 0;
		while (uniqueName.exists()) {
            count++;
            filename = name + count + extension;
            uniqueName = new File(path, filename);
        }
        return "file://" + path + File.separator + filename;
	}

	private void applyCaptionState(int index, boolean captionsShown, boolean animate) {
		// The bounds check is needed because onPageScrolled also passes position + 1, which equals
		// getCount() on the last page.
		if (index >= 0 && index < adapter.getCount()) {
			// The pager adapter returns the fragment it already holds for this position, or
			// creates one through getItem.
			PhotoViewerFragment photoView = (PhotoViewerFragment) adapter.instantiateItem(viewPager, index);
            if (photoView != null) {
                photoView.setCaptionVisible(captionsShown, animate);
            }
		}
	}

	/**
	 * Streams the asset in 8 KB chunks. IOExceptions are logged and rethrown to the caller, and
	 * the finally block closes whichever streams were opened.
	 */
	private static void copyAssetToFile(AssetFileDescriptor descr, File dest) throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			byte[] buffer = new byte[8192];

			input = new BufferedInputStream(descr.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(dest));
			int c;
			// read returns -1 at end of stream, and only the c bytes actually read are written.
			while ((c = input.read(buffer)) != -1) {
				output.write(buffer, 0, c);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * The same listener receives both buttons, so the listener must check which button was
	 * pressed.
	 */
	private void showConfirmDialog(String prompt, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this)
        .setMessage(prompt)
        .setPositiveButton(android.R.string.ok, listener)
        .setNegativeButton(android.R.string.cancel, listener)
        .create().show();
	}

	/**
	 * Copies the asset into the app's private files directory under a "<millis><extension>" name.
	 * It then builds an ACTION_SEND intent carrying a FileProvider Uri with the
	 * "<package>.provider" authority and a read grant. It returns null when sharing is off, the
	 * asset path is empty, or any step throws.
	 */
	private Intent createShareIntent(int index) {
		if (shareEnabled) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			String filePath = getPhotoAssetPath(index);
			if (filePath != "") {
				String extension = filePath.substring(filePath.lastIndexOf("."));
				// Generate a temporary filename for sharing
				String filename = System.currentTimeMillis() + extension;
				try {
					File file = new File(getFilesDir(), filename);
					try (InputStream in = getAssets().open(filePath);
							FileOutputStream fOut = new FileOutputStream(file)) {
						byte[] buffer = new byte[1024];
						int bytesRead;
						// The loop stops when read returns 0 or -1, and each pass writes only the
						// bytes read.
						while ((bytesRead = in.read(buffer, 0, buffer.length)) > 0) {
							fOut.write(buffer, 0, bytesRead);
						}
					}
					// share the image
					Uri uri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), 
							getPackageName() + ".provider", file);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				} catch (Exception e) {
					e.printStackTrace();
					shareIntent = null;
				}
			} else {
				shareIntent = null;
			}
			return shareIntent;
		}
		return null;
	}

	/**
	 * Wraps the share intent in a system chooser; a null share intent gives a null chooser.
	 */
	private Intent createShareChooser(int index) {
		if (shareEnabled) {
			Intent chooser = null;
			Intent share = createShareIntent(index);
			if (share != null) {
				chooser = Intent.createChooser(share, getString(R.string.share_using));
			}
			return chooser;
		}
		return null;
	}

	/**
	 * Maps a pager position to an asset path; index 0 with entry "a.jpg" gives
	 * "Gallery111735/gallery_0/a.jpg", and an out-of-range index gives "".
	 */
	private String getPhotoAssetPath(int index) {
		String basePath = "Gallery111735/gallery_0/";
		String[] photoNames = getResources().getStringArray(R.array.Gallery111735_photo_files);
		// An empty entry yields the "" literal, which the callers compare against.
		if (index >= 0 && index < photoNames.length && !"".equals(photoNames[index])) {
			return basePath + photoNames[index];
		}
		return "";
	}

	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			// Uses the chooser path on Gingerbread and later, or when WallpaperHelper reports
			// chooser support; otherwise it sets the wallpaper directly from the asset stream.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserSupported()) {
				attachWallpaperIntent(position);
			} else {
				String filePath = getPhotoAssetPath(position);
				if (filePath != "") {
					try {
						// Set before setStream so the change broadcast that follows finds it true
						// and shows the success toast.
						wallpaperPending = true;
						try (InputStream input = getResources().getAssets().open(filePath)) {
							WallpaperManager.getInstance(this).setStream(input);
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private void attachWallpaperIntent(int position) {
		if (wallpaperEnabled) {
			String filePath = getPhotoAssetPath(position);
			if (filePath != "") {
				// exportPhoto returns null when the copy fails, and nothing is offered then.
				Uri uri = exportPhoto(position, wallpaperEnabled);
				// Turns the exported file into a MediaStore content Uri; a null from either step
				// ends the method without showing anything.
				uri = uri == null ? null : findMediaUri(this, new File(uri.getPath()));
				if (uri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Stays true when the chooser starts or a WallpaperHelper fallback runs. Only
					// when neither is available is the wallpaper set directly from the asset
					// stream.
					boolean setAsComplete = true;
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e1) {
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.applyFallback(this);
						} else {
							setAsComplete = false;
						}
					}
					if (!setAsComplete) {
						try {
							if (filePath != "") {
								wallpaperPending = true;
								try (InputStream input = getResources().getAssets().open(filePath)) {
									WallpaperManager.getInstance(this).setStream(input);
								}
							}
						} catch (IOException ioException) {
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						} catch (NullPointerException e2) {
						}
					}
				}
			}
		}
	}

	/**
	 * When storage permission is already granted, it sets the current page as wallpaper at once.
	 * Otherwise it requests the permission, first through a rationale dialog where only OK makes
	 * the request. A grant is continued in onRequestPermissionsResult.
	 */
	private void ensureStoragePermission() {
		this.permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, 
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, 
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showConfirmDialog(getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE: {
							ActivityCompat.requestPermissions(Gallery111735_Content.this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									permissionRequestCode);
							break;
						}
						// Do nothing on negative button click
						}
					}
				});
			} else {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						2);
			}
		} else {
			setAsWallpaper(viewPager.getCurrentItem());
		}
	}

	/**
	 * Fires on every ACTION_WALLPAPER_CHANGED, including changes made elsewhere, but toasts only
	 * while a direct set is pending.
	 */
	final class WallpaperChangedReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
				.show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
		// During a drag, the page at position and the page to its right can both be visible, so
		// both get the current caption state without animation.
		applyCaptionState(position, captionsShown, false);
        applyCaptionState(position + 1, captionsShown, false);
    }

	@Override
	public final void onPageSelected(int position) {
		viewPager.d = null;
		// Re-syncs the newly selected page in case it was created before the last toggle.
		applyCaptionState(position, captionsShown, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Keyed by position; the references are weak so the activity can reach live pages for
		 * caption toggles without keeping destroyed fragments in memory.
		 */
		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

        @Override
        public final int getCount() {
            // Reloads the array on every call, so the page count always equals the number of file
            // entries.
            return getResources().getStringArray(R.array.Gallery111735_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
        	Fragment item = null;
            Resources resources = getResources();
            if (resources != null) {
            String[] files = resources.getStringArray(R.array.Gallery111735_photo_files);
            String[] titles = resources.getStringArray(R.array.Gallery111735_photo_titles);
            String[] captions = resources.getStringArray(R.array.Gallery111735_photo_captions);
            if (files != null && titles != null && captions != null) {
            	item = PhotoViewerFragment.newInstance(
            			"Gallery111735/gallery_0/" + files[position], 
						titles[position], captions[position],
						captionsShown, imageCache);
            }
            }
            return item;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                WeakReference<Fragment> current = fragments.get(position);
                if (current != null) {
                    // The old reference is cleared before the new one is stored, so each position
                    // maps to at most one live fragment.
                    current.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(photoFragment));
            }
            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The key stays in the map after this; later lookups get a reference whose get()
            // returns null.
            WeakReference<Fragment> current = fragments.get(position);
            if (current != null) {
                current.clear();
            }
        }
	}

    @Override
    protected final boolean shouldShowAds() {
        return adsConfig.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {

        setContentView(R.layout.photo_main);
    }

    @Override
    protected final int getThemeResource()
    {
        // Swaps the two Unpinned detail themes for their Pinned versions and leaves every other
        // theme unchanged.
        int defaultTheme = super.getThemeResource();
        int actualTheme = defaultTheme;
        if (defaultTheme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            actualTheme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (defaultTheme == R.style.DetailOverrides_UnpinnedNoImage) {
            actualTheme = R.style.DetailOverrides_PinnedNoImage;
        }
        return actualTheme;
    }

    @Override
    public final String[] getClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public final void initAds() {
        super.initAds();

        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout),
                   AdConfig.Position.CONTENT);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem)
    {
        int position = viewPager.getCurrentItem();
        if (position != -1)
        {
            // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share;
            // group 2 is consumed without any action.
            switch (menuItem.getGroupId()) {
	            case 2: {
	                return true;
	            }
	            case 1: {
	                if (wallpaperEnabled) {
	                    ensureStoragePermission();
	                }
	                return true;
	            }
	            case 3: {
	                if (shareEnabled) {
	                    Intent chooser = createShareChooser(position);
	                    if (chooser != null) {
                            startActivity(chooser);
	                    }
	                }
	                return true;
	            }
	            default: {
	                return super.onContextItemSelected(menuItem);
	            }
	        }
        } else {
            return super.onContextItemSelected(menuItem);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initContent();

        // Restores the toggle from saved state (defaulting to true), or uses captionsEnabled on a
        // fresh start.
        captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        imageCache = ImageCache.getInstance(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, intentFilter);
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // 16 dp converted to pixels for the gap between pages, for example 32 px at a density of
        // 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
        		16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(padding);
        // The adapter must be set before setCurrentItem below, or the start index would have no
        // pages to select.
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        if (useIndexExtra) {

            Bundle extras = getIntent().getExtras();
            int index = -1;
            if (extras != null)
            {
                // A missing "index_position" extra gives -1, which leaves the pager on page 0.
                index = extras.getInt("index_position", -1);
            }
            if (index != -1)
            {
                viewPager.setCurrentItem(index, false);
            }
        }

        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout),
                   AdConfig.Position.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // Removes the inflated items for features that are turned off; the share item is added in
        // code and always shown as an action.
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (share != null) {
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                share.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
            case R.id.captions: {
            	// The current page animates its caption change, and other live fragments from the
            	// weak map switch without animation. Pages not yet created pick up captionsShown
            	// in getItem.
            	captionsShown = !captionsShown;

                int currentPage = viewPager.getCurrentItem();
                applyCaptionState(currentPage, captionsShown, true);
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> reference = adapter.fragments.get(i);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment photoView = (PhotoViewerFragment) fragment;
                    if (i != currentPage && photoView != null) {
                        photoView.setCaptionVisible(captionsShown, false);
                    }
                }

                return true;
            }
            case R.id.set_as_wallpaper: {
                ensureStoragePermission();
                return true;
            }
            case R.id.share: {
                // createShareChooser returns null when the copy fails, as the context-menu path
                // also checks.
                Intent chooser = createShareChooser(viewPager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            }
        }
    }

    @Override
    public void onPause()
    {

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, 
    		String[] permissions, int[] grantResults) {
        // Only code 2 is handled here; a denial or an empty result does nothing.
        if (requestCode == 2) {
            if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setAsWallpaper(viewPager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Runs after onCreate and reads the same key again, so the saved toggle wins over the
            // onCreate default.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume()
    {

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Uses the key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    public void onStart()
    {

        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

}
