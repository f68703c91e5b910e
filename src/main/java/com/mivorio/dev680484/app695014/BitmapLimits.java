package com.mivorio.dev680484.app695014;

/**
 * The largest bitmap that a canvas takes; MaxTextureSizeLinearLayout reads the real limits on its
 * first hardware draw, and ImageLoadTask decodes within them.
 */
public final class BitmapLimits {

    /** 2048 px is the least texture size that hardware drawing allows. */
    static int maxBitmapWidth = 2048;
    static int maxBitmapHeight = 2048;

    private BitmapLimits() {
    }
}
