/*
 * A GridLayoutManager that widens its column count to suit the RecyclerView's width. On attach it
 * keeps a weak reference to the view and recomputes the span count from the constructor's value.
 * If the view has no width yet, a one-shot global layout listener repeats the computation after
 * layout. Detaching clears the reference, so later computations return the initial count.
 */
package com.mivorio.dev680484.app695014;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Initial span count from the constructor. Computed counts go to setSpanCount and never
     * overwrite this field, so each recomputation starts from the same base.
     */
    protected int spanCount;
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.spanCount = spanCount;
    }

    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        @SuppressWarnings("deprecation")
        public final void onGlobalLayout() {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // Unregister first so the listener runs only once per registration.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager)this.recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(spanCount));
        }

    }

    protected final int computeSpanCount(int initialSpanCount) {

        // bail out if there's no recycler
        RecyclerView recycler = recyclerViewRef.get();
        if(recycler == null) {
            return initialSpanCount;
        }

        // abort and wait for layout if the width is still zero
        if(recycler.getWidth() == 0) {
            recycler.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recycler));
            return initialSpanCount;
        }

        Context context = recycler.getContext();
        if (DeviceUtils.supportsAdaptiveColumns(context)) {
            int recyclerWidth = recycler.getWidth();
            // The target width is the device reference width split into the initial number of
            // columns.
            int targetColumnWidth = DeviceUtils.getReferenceWidth(context) / initialSpanCount;
            int spanCount = initialSpanCount;
            int lastDiff = Integer.MAX_VALUE;
            int lastSpanCount = spanCount;

            // pick the span count whose column width is closest to the target width
            for (int i = 0; i < 9; i++) {
                // Tries counts from the initial value up to eight more, stopping once the gap
                // starts growing; equal gaps keep the smaller count. Example: width 1200,
                // reference 800 and initial 2 give target 400. Two columns differ by 200, three by
                // 0 and four by 100, so 3 is returned.
                spanCount = initialSpanCount + i;
                int diff = Math.abs(recyclerWidth / spanCount - targetColumnWidth);
                if (diff < lastDiff) {
                    lastDiff = diff;
                    lastSpanCount = spanCount;
                }
                else if (diff > lastDiff) {
                    break;
                }
            }
            return lastSpanCount;
        }
        else {
            return initialSpanCount;
        }

    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The reference must be set before computeSpanCount, which returns the initial count
        // without it.
        recyclerViewRef = new WeakReference<>(view);
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

}
