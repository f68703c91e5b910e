package com.mivorio.dev680484.app695014;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * Cleared by the viewer whenever a page is selected; nothing here sets it.
     */
    Object d;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
