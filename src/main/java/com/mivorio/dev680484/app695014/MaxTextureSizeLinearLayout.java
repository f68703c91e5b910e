/*
 * Records the largest bitmap size that a hardware-accelerated canvas can draw, storing it in
 * BitmapLimits' static fields during this layout's first draw. The constructors turn drawing on,
 * because LinearLayout otherwise skips onDraw. After the first pass drawing is turned off again,
 * so on a software canvas the limits are never recorded.
 */
package com.mivorio.dev680484.app695014;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
			BitmapLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
			BitmapLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
		}
		setWillNotDraw(true);
	}
}
