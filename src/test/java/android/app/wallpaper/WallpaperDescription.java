/*
 * Test host shim: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which
 * SDK 35 lacks, so WallpaperManager could not load under Robolectric without it. Nothing uses it.
 */
package android.app.wallpaper;

/**
 * Only its package and class name matter, so neither may change.
 */
public final class WallpaperDescription {
}
