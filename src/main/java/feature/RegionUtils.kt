package feature

import android.content.Context
import feature.FeatureFlags.AvailabilityFeature

/**
 * Whether a feature is available in this build of the app; the names are the callers' spellings.
 */
object RegionUtils {
    @JvmStatic
    fun isAvailable(feature: AvailabilityFeature, context: Context): Boolean = feature.available

    @JvmStatic
    fun isEnabled(feature: AvailabilityFeature, context: Context): Boolean = isAvailable(feature, context)

    @JvmStatic
    fun isFeatureEnabled(feature: AvailabilityFeature, context: Context): Boolean = isAvailable(feature, context)

    @JvmStatic
    fun isFeatureAvailable(feature: AvailabilityFeature, context: Context): Boolean = isAvailable(feature, context)
}
