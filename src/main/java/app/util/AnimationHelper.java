/*
 * View animation helpers. Two height animations collapse or expand a view by rewriting its layout
 * height on each frame, and a factory returns a rotate animation that swaps two images' visibility
 * when it ends. Both slides take their duration from the height in density-independent pixels.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.laboutiqueofficielle.app.R;

public class AnimationHelper {
    public static void slideUp(final View view) {
        // Uses the last measurement, so the view must already have been laid out; the height then
        // shrinks linearly toward 0.
        final int height = view.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view is hidden rather than set to zero height, so its
                // layout height keeps the last partial value.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = height - (int) (height * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // One millisecond per dp of height: a 300px view at density 2 collapses in 150 ms.
        a.setDuration((int) (height / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    public static void slideDown(final View view) {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int height = view.getMeasuredHeight();

        // The view becomes visible already collapsed and grows from there to the measured height.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame restores WRAP_CONTENT, so the view can resize with its content
                // afterwards instead of staying fixed at the measured height.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (height * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration((int) (height / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    public static Animation crossfadeImages(final ImageView hidingImage, final ImageView showingImage, Context context) {
        // Returned unstarted; the caller must start it on a view, and the visibility swap happens
        // only when it ends.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showingImage.setVisibility(View.VISIBLE);
                hidingImage.setVisibility(View.GONE);
            }
        });

        return animation;
    }
}
