/*
 * Converts dimension strings to pixels and applies them to views as sizes, margins and padding,
 * and styles buttons with ButtonDrawables backgrounds. parseDimen matches a string against
 * dimenPattern, looks its unit up in dimenUnits to pick a TypedValue unit, converts through the
 * display metrics and caches the pixel result under the lower-cased string. The int helpers
 * truncate that result.
 */
package ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DimenUtils {
    /**
     * Maps unit text to a TypedValue COMPLEX_UNIT constant; read-only once built.
     */
    private static final Map<String, Integer> dimenUnits = buildDimenUnits();

    static Map<String, Integer> buildDimenUnits() {
        Map<String, Integer> aMap = new HashMap<String, Integer>();
        aMap.put("", 0);
        aMap.put("", 1);
        aMap.put("", 1);
        aMap.put("", 2);
        aMap.put("", 3);
        aMap.put("", 4);
        aMap.put("", 5);
        return Collections.unmodifiableMap(aMap);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackgroundCompat(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setSize(View view, int width, int height) {
        // Changes the view's existing params object in place and calls no requestLayout, so the
        // view must already have params and the new size shows at the next layout pass.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
    }

    public static void setMargins2(View v, String l, String t, String r, String b) {
        Context context = v.getContext();
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // Margins are set only when the params support them; otherwise the call does nothing.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(
                    parseDimenInt(l, context),
                    parseDimenInt(t, context),
                    parseDimenInt(r, context),
                    parseDimenInt(b, context)
            );
        }
    }

    public static void setPadding(View v, String l, String t, String r, String b) {
        Context context = v.getContext();
        v.setPadding(
                parseDimenInt(l, context),
                parseDimenInt(t, context),
                parseDimenInt(r, context),
                parseDimenInt(b, context)
        );
    }

    /**
     * Size, focus and padding are always applied; the state background, centring, minimum height,
     * white 20sp text and typeface only when isRecycler is false.
     */
    public static void styleButton(Button button, boolean primary, Context context, boolean isRecycler) {
        setSize(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setFocusable(true);

        DimenUtils.setPadding(button, "", "", "", "");
        if (!isRecycler) {
            Drawable drawable = primary ? ButtonDrawables.createPrimaryDrawable(context) : ButtonDrawables.createSecondaryDrawable(context);
            setBackgroundCompat(button, drawable);

            button.setGravity(Gravity.CENTER);
            button.setMinimumHeight(parseDimenInt("", context));
            button.setTextColor(Color.WHITE);
            button.setTextSize(20.0f);

            button.setTypeface(ButtonDrawables.typeface);
        }
    }

    static Pattern dimenPattern = Pattern.compile("");
    /**
     * Pixel sizes keyed by lower-cased input and never cleared, so a cached value keeps the
     * display metrics of the first context used.
     */
    static HashMap<String, Float> dimenCache = new HashMap<String, Float>();

    @SuppressLint("DefaultLocale")
    public static float parseDimen(String toParse, Context context) {
        if (toParse == null) {
            return 0;
        }

        // Lower-casing first makes "16DP" and "16dp" share one cache entry.
        toParse = toParse.toLowerCase();
        if (dimenCache.containsKey(toParse)) {
            return dimenCache.get(toParse);
        }

        Matcher matcher = dimenPattern.matcher(toParse);
        if (!matcher.matches()) {
            // A string that does not match throws NumberFormatException with no message; null
            // already returned 0 above.
            throw new NumberFormatException();
        }
        // Group 1 holds the number and group 3 the unit; group 2 is not read.
        float number = Float.parseFloat(matcher.group(1));
        String unit = matcher.group(3).toLowerCase();
        Integer unitId = dimenUnits.get(unit);

        // Unknown units fall back to dip
        float pixelSize = TypedValue.applyDimension(
                unitId == null ? TypedValue.COMPLEX_UNIT_DIP : unitId,
                number,
                context.getResources().getDisplayMetrics()
        );
        // The cache key is the lower-cased string, so the context passed in is not part of the
        // key.
        dimenCache.put(toParse, pixelSize);

        return pixelSize;
    }

    public static int parseDimenInt(String toParse, Context context) {
        // The cast truncates toward zero, e.g. 10.7 px becomes 10.
        return toParse == null ? 0 : (int) parseDimen(toParse, context);
    }
}
