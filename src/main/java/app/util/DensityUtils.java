/*
 * Scales a size by the screen's dpi relative to the 160-dpi baseline: 10 at 480 dpi gives 30.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static float scaleForDensity(Context context, float size) {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;
        int defaultDensityDpi = 160;

        return size * (densityDpi / (float) defaultDensityDpi);

    }

}
