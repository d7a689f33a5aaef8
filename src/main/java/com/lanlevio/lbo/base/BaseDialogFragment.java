/*
 * Base class for dialog fragments that injects dependencies in onCreate and inflates the
 * subclass's layout in onCreateView, optionally widening it to a share of the visible screen
 * width. The component comes from the host activity, which must be a BaseActivity. Touch-outside
 * dismissal is set on the dialog each time the view is created.
 */
package com.lanlevio.lbo.base;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import app.di2.AppComponent;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    public AppComponent getLboComponent(Activity activity) {
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).getLboComponent();
        } else {
            // Any other host throws, including a null activity, since null fails instanceof.
            throw new RuntimeException("BaseDialogFragment can only be used with a BaseActivity as a parent.");
        }
    }

    protected abstract void initializeInjection();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initializeInjection();
    }

    protected abstract Integer getLayoutResId();

    protected abstract boolean adjustToScreenWidth();

    protected float getMarginRatio() {
        return 0.8f;
    }

    protected View getViewScreenWidthAdjusted(View output) {
        int screenWidth;

        Rect visibleFrame = new Rect();
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        }
        // With no activity the rect stays empty and the width is 0, so the minimum width becomes
        // 0. Example: a 1080 px frame with the default ratio 0.8 gives a minimum width of 864 px.
        screenWidth = visibleFrame.width();

        output.setMinimumWidth((int) (screenWidth * getMarginRatio()));
        return output;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View output = null;
        // A null layout ID skips inflation, and the method returns null.
        if (getLayoutResId() != null) {
            output = inflater.inflate(getLayoutResId(), container, false);
            if (adjustToScreenWidth()) {
                output = getViewScreenWidthAdjusted(output);
            }
        }
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(shouldDismissOnTouchOutside());
        }
        return output;
    }

    protected boolean shouldDismissOnTouchOutside() {
        return true;
    }
}
