package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its signatures, which
 * SDK 35 lacks; without it WallpaperManager cannot load in the sandbox. Nothing calls it.
 */
public final class WallpaperDescription {
}
