/*
 * A RecyclerView that, once detached from its window, swaps its adapter for null and removes and
 * recycles its existing item views, so a detached list no longer holds an adapter.
 */
package com.mivorio.dev680484.app695014;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        swapAdapter(null, true); // removeAndRecycleExistingViews = true
    }

}
