/*
 * Base for dialog fragments that inflate a layout chosen by the subclass and can widen it relative
 * to the screen. onCreateView asks getLayoutResId for the layout and, only when
 * adjustToScreenWidth returns true, passes the inflated view through getViewScreenWidthAdjusted
 * before returning it.
 */
package com.lanlevio.lbo.base.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Base dialog fragment.
 */
public abstract class CommonBaseDialogFragment extends AppCompatDialogFragment {

    protected abstract Integer getLayoutResId();

    protected abstract boolean adjustToScreenWidth();

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View contentView = null;

        // A null layout id makes onCreateView return null, so no content view is created.
        if (getLayoutResId() != null) {

            contentView = inflater.inflate(getLayoutResId(), container, false);

            if (adjustToScreenWidth()) {

                contentView = getViewScreenWidthAdjusted(contentView);
            }

        }

        return contentView;
    }

    protected View getViewScreenWidthAdjusted(final View contentView) {

        // set min width to 80% of the visible display width

        final Rect rect = new Rect();

        // Needs the fragment to be attached to an activity, since the width comes from that
        // activity window's visible frame.
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Example: a visible frame 1080 pixels wide gives a minimum width of 864.
        contentView.setMinimumWidth((int) (rect.width() * 0.8F));

        return contentView;
    }

}
