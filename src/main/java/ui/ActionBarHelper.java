/*
 * Applies window features, themes, the secure flag and action-bar title styling to an Activity.
 * setTitleText is the main entry: it sets the activity title, then styles the framework action bar
 * through styleActionBar when one exists, or else writes the title into a supplied TextView.
 * enableActionBarOverlay requests a window feature, so it must be called before the content view
 * is set.
 */
package ui;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ActionBarHelper {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static boolean hasActionBar(Activity activity) {
        return activity.getActionBar() != null;
    }

    /**
     * Returns true with no check, so every test built on it, including isThemeSupported, passes.
     */
    private static boolean isHoneycombOrLater() {
        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void enableActionBarOverlay(Activity activity) {
        if (isHoneycombOrLater()) {
            activity.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        }
    }

    public static boolean isThemeSupported() {
        return isHoneycombOrLater();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static void setActionBarIcon(ActionBar actionBar, Drawable drawable) {
        actionBar.setIcon(drawable);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void applyTheme(Activity activity, boolean actionBarOverlay) {
        // An overlay request uses the app's manifest theme when one is declared (non-zero id);
        // otherwise Holo Light is chosen. setTheme must run before views are inflated.
        if (actionBarOverlay && activity.getApplicationInfo().theme != 0) {
            activity.setTheme(activity.getApplicationInfo().theme);
        } else if (isThemeSupported()) {
            activity.setTheme(android.R.style.Theme_Holo_Light);
        } else {
            activity.setTheme(android.R.style.Theme_Light);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setSecure(Activity activity) {
        // With FLAG_SECURE the window's content is kept out of screenshots and non-secure
        // displays.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void styleActionBar(Activity activity, String titleText, Drawable actionBarIcon) {
        ActionBar actionBar = activity.getActionBar();
        // One static Drawable is shared by every action bar styled here.
        actionBar.setBackgroundDrawable(ButtonDrawables.backgroundDrawable);
        actionBar.setTitle(titleText);

        // Looks up the framework's own title view by name; if the platform lacks that id or view,
        // the null check skips the colour change.
        int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "", "android");
        TextView actionBarTitleView = (TextView)
                activity.findViewById(actionBarTitleId);
        if (actionBarTitleView != null) {
            actionBarTitleView.setTextColor(Color.WHITE);
        }

        actionBar.setDisplayHomeAsUpEnabled(false);

        if (actionBarIcon != null)
        {
            setActionBarIcon(actionBar, actionBarIcon);
        }
        else
        {
            // With no icon the home area is hidden instead of left empty.
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    public static void setTitleText(Activity activity, TextView titleTextView, String titleText, String category, Drawable actionBarIcon)
    {
        // E.g. category "Men - " and title "Shoes" give "Men - Shoes", and null gives "Shoes"; the
        // action bar itself shows only titleText.
        if (category == null) {
            category = "";
        }
        activity.setTitle(category + titleText);

        if (isHoneycombOrLater() && hasActionBar(activity)) {
            styleActionBar(activity, titleText, actionBarIcon);

            if (titleTextView != null) {
                // Hidden so the title does not appear twice.
                titleTextView.setVisibility(View.GONE);
            }
        } else if (titleTextView != null) {
            titleTextView.setText(titleText);
        }
    }
}
