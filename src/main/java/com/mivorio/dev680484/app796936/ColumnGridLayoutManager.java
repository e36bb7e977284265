/*
 * Grid layout manager that can raise the span count to suit the attached RecyclerView's width.
 * columns keeps the base count given to setSpanCount. computeSpanCount derives the adapted count
 * from it on attach, or after the next global layout if the view's width is still zero. The
 * RecyclerView is held weakly and reset to an empty reference on detach.
 */
package com.mivorio.dev680484.app796936;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int columns;
    protected WeakReference<RecyclerView> recyclerViewRef;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    /**
     * Returns spanCount unchanged when no view is held, when the view's width is still zero, or
     * when DeviceUtils turns adaptive columns off.
     */
    protected final int computeSpanCount(int spanCount) {
        final RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView == null) {
            return spanCount;
        }
        if (recyclerView.getWidth() == 0) {
            // Retry once the view has been laid out
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new RecyclerLayoutListener(recyclerView));
            return spanCount;
        }
        Context context = recyclerView.getContext();
        if (!DeviceUtils.useAdaptiveColumns(context)) {
            return spanCount;
        }
        int screenWidth = recyclerView.getWidth();

        int targetColumnWidth = DeviceUtils.getColumnReferenceWidth(context) / spanCount;
        int bestSpanCount = spanCount;
        int bestDiff = Integer.MAX_VALUE;
        int lastDiff = Integer.MAX_VALUE;

        // Pick the span count whose column width is closest to the reference column width
        for (int i = 0; i < 9; i++) {
            // Tries spanCount up to spanCount plus eight and stops once a diff exceeds the one
            // before it. Example: width 1500 and a target of 300 starting from spanCount 4 give
            // diffs 75, 0 and 50, so the loop picks 5 and breaks at 6.
            int count = spanCount + i;
            int diff = Math.abs(screenWidth / count - targetColumnWidth);

            if (diff < bestDiff) {
                bestSpanCount = count;
                bestDiff = diff;
            } else if (diff > lastDiff) {
                break;
            }
            lastDiff = diff;
        }
        return bestSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerViewRef = new WeakReference<>(view);
        // The adapted count bypasses setSpanCount, so columns keeps the base count that later
        // computations start from.
        super.setSpanCount(computeSpanCount(this.columns));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.columns = spanCount;
    }

    /**
     * Removes itself on its first callback, so each registration recomputes only once; below API
     * 16 only the older removal method exists.
     */
    protected final class RecyclerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public RecyclerLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        @SuppressWarnings("deprecation")
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < 16) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.columns));
        }
    }
}
