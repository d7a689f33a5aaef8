package com.lanlevio.lbo.checkout.relaypointselection.map;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.m_2;

/**
 * Only the class itself, subclasses and classes in this package can create it, because the
 * constructor is protected.
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager {

    protected SnappingLinearLayoutManager() {
        super(null);
    }

    /**
     * This is a non-static inner class so that a() can delegate to the enclosing manager's e().
     */
    private class SnapScroller extends m_2  {

        public SnapScroller(Context context) {
            super(context);
        }

        @Override
        public PointF a(int targetPosition) {
            return SnappingLinearLayoutManager.this.e(targetPosition);
        }

        // Snap the target item to the start of the list
        @Override
        protected int B() {
            return -1;
        }
    }

    @Override
    public void g2(RecyclerView recyclerView, RecyclerView.b0_2 state, int position) {
        RecyclerView.a0_2 smoothScroller = new SnapScroller(recyclerView.getContext());
        smoothScroller.p(position);
        h2(smoothScroller);
    }
}
