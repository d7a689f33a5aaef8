package feature

import android.content.Context

/**
 * The flags as the app's object graph hands them out.
 */
class FeatureFlagsImpl(private val context: Context) : FeatureFlags {
    override fun isEnabled(feature: FeatureFlags.AvailabilityFeature): Boolean = RegionUtils.isAvailable(feature, context)
}
