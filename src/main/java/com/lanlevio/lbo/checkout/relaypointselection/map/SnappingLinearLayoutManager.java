/*
 * A LinearLayoutManager whose smooth scrolls use its own LinearSmoothScroller, which lines the
 * target item up with the start of the list rather than the nearest edge. smoothScrollToPosition
 * builds a new scroller for each call, and that scroller asks the enclosing manager for the scroll
 * direction.
 */
package com.lanlevio.lbo.checkout.relaypointselection.map;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

public class SnappingLinearLayoutManager extends LinearLayoutManager {

    /**
     * Passes a null context to the superclass; being protected, it can only be called from this
     * package or a subclass.
     */
    protected SnappingLinearLayoutManager() {
        super(null);
    }

    private class SnapScroller extends LinearSmoothScroller  {

        public SnapScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Direction comes from the outer manager, which compares the target position with its
            // current first child and its layout orientation.
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        // Snap the target item to the start of the list
        @Override
        protected int getVerticalSnapPreference() {
            // -1 is the value of LinearSmoothScroller.SNAP_TO_START.
            return -1;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new SnapScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
