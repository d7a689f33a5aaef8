package feature

import android.content.Context

/**
 * The features a build of the app switches on or off. This build ships with all of them on: the
 * international stores (store picker, per-store language and headers), the back-in-stock alert and
 * Facebook sign-in.
 */
interface FeatureFlags {
    enum class AvailabilityFeature(val available: Boolean) {
        INTERNATIONAL(true),
        AVAILABILITY_ALERT(true),
        FACEBOOK_LOGIN(true)
    }

    fun isEnabled(feature: AvailabilityFeature): Boolean

    companion object {
        @JvmStatic
        fun isEnabled(feature: AvailabilityFeature, context: Context): Boolean = RegionUtils.isAvailable(feature, context)

        @JvmStatic
        fun isFeatureAvailable(feature: AvailabilityFeature, context: Context): Boolean = RegionUtils.isAvailable(feature, context)
    }
}
