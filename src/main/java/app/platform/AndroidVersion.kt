/*
 * True when the device runs API level 31 or later.
 */
package app.platform

import android.os.Build

object AndroidVersion {
    @JvmStatic
    val isAndroidSOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= 31
}
