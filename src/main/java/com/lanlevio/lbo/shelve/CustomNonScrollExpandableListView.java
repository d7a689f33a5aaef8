package com.lanlevio.lbo.shelve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/**
 * Expandable list laid out at its full height, so it does not scroll by itself and can sit in the
 * shelf screen's NestedScrollView, which scrolls it with the rest of the page.
 */
public class CustomNonScrollExpandableListView extends ExpandableListView {

    public CustomNonScrollExpandableListView(Context context) {
        super(context);
    }

    public CustomNonScrollExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNonScrollExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST size a spec can carry: every row is measured and counted.
        int expandedHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandedHeightSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();
    }
}
