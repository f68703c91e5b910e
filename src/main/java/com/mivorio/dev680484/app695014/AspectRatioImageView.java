/*
 * An ImageView that sizes itself to its drawable's aspect ratio. The constructor reads a mode bit
 * field, an optional ancestor id and two ratios from XML attributes. onMeasure first subtracts
 * padding from the offered size and may cap it by a fraction of the named ancestor's size. It then
 * derives one or both dimensions from the drawable's intrinsic width and height and hands exact
 * specs to ImageView. Without a drawable, with no mode bit set, or when the intrinsic size it
 * needs is not positive, measuring falls through to ImageView unchanged.
 */
package com.mivorio.dev680484.app695014;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private final boolean widthDrivesHeight;
    private final boolean heightDrivesWidth;
    /**
     * Id of an ancestor whose size caps this view; it is found by walking getParent(), not by
     * findViewById.
     */
    private final int parentViewId;
    /**
     * Fractions of the ancestor's width and height used as caps; both default to 1.0, and when
     * both stay 1.0 the ancestor is not consulted at all.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("WeakerAccess")
    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        // Bit 0x1 of the mode attribute lets width drive height and bit 0x2 lets height drive
        // width; with both set, the image fits inside both bounds.
        widthDrivesHeight = (typedArray.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 0x1) == 0x1;
        heightDrivesWidth = (typedArray.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 0x2) == 0x2;
        // NO_ID means no ancestor caps the size.
        parentViewId = typedArray.getResourceId(R.styleable.AspectRatioImageView_parentViewId, View.NO_ID);
        widthRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int paddingX = getPaddingLeft() + getPaddingRight();
        final int paddingY = getPaddingTop() + getPaddingBottom();

        // Space left for the image itself; padding is added back when the final specs are built.
        double measuredWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingX;
        double measuredHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingY;

        // adjust maximum dimensions based on parent if required
        if(parentViewId != View.NO_ID && (widthRatio != 1.0 || heightRatio != 1.0)) {
            // Walk up the view tree until an ancestor with the configured id is found; if none
            // matches, no cap is applied.
            ViewParent parent = getParent();
            View parentView = parent instanceof View ? (View) parent : null;
            while (parentView != null) {
                if (parentView.getId() == parentViewId) {
                    ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    if (layoutParams != null) {
                        double parentWidth = layoutParams.width > 0 ? layoutParams.width : parentView.getMeasuredWidth(); // no fixed width, use the measured one
                        // Example: a fixed parent width of 1000, widthRatio 0.5 and 20 px of
                        // horizontal padding give maxWidth 480.
                        double maxWidth = parentWidth * widthRatio - paddingX;
                        double maxHeight = layoutParams.height > 0
                                ? layoutParams.height * heightRatio - paddingY
                                : parentView.getMeasuredHeight() * heightRatio - paddingY;
                        // A cap that is not positive is ignored rather than shrinking the image to
                        // nothing, as when the ancestor has not been measured yet and reports 0.
                        // Caps only ever lower the size.
                        if (maxWidth > 0 && measuredWidth > maxWidth) {
                            measuredWidth = maxWidth;
                        }
                        if (maxHeight > 0 && measuredHeight > maxHeight) {
                            measuredHeight = maxHeight;
                        }
                    }
                    // Only the nearest matching ancestor is used.
                    break;
                }
                parent = parentView.getParent();
                parentView = parent instanceof View ? (View) parent : null;
            }
        }

        Drawable d = getDrawable();
        if(d != null) {
            if(widthDrivesHeight && heightDrivesWidth) {
                double width = d.getIntrinsicWidth();
                double height = d.getIntrinsicHeight();
                if(width > 0 && height > 0) {
                    // Fit inside both bounds with the smaller scale: a 200x100 drawable in 400x400
                    // gives min(2, 4) = 2, so 400x200.
                    double scale = Math.min(Math.abs(measuredWidth / width), Math.abs(measuredHeight / height));
                    // Adding 0.5 before the int cast rounds to the nearest pixel.
                    int correctedWidth = (int)(width * scale + 0.5);
                    int correctedHeight = (int)(height * scale + 0.5);
                    super.onMeasure(MeasureSpec.makeMeasureSpec(correctedWidth + paddingX, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(correctedHeight + paddingY, MeasureSpec.EXACTLY));
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if(widthDrivesHeight) {
                double width = d.getIntrinsicWidth();
                if(width > 0) {
                    // Height follows the width: a 200x100 drawable at measured width 300 gets
                    // height 100 * 300 / 200 = 150. The width keeps its original mode while the
                    // height becomes exact.
                    double correctedHeight = d.getIntrinsicHeight() * measuredWidth / width;
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) measuredWidth + paddingX, widthMode), MeasureSpec.makeMeasureSpec((int) (correctedHeight + 0.5) + paddingY, MeasureSpec.EXACTLY));
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if(heightDrivesWidth) {
                double height = d.getIntrinsicHeight();
                if(height > 0) {
                    // Mirror of the width-driven case: the width is scaled from the measured
                    // height and made exact, and the height keeps its incoming mode.
                    double correctedWidth = d.getIntrinsicWidth() * measuredHeight / height;
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (correctedWidth + 0.5) + paddingX, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) measuredHeight + paddingY, heightMode));
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
