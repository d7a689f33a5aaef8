/*
 * Exposes store-dependent settings (language, locale, region and store id) as computed properties
 * that are evaluated on each access. With the INTERNATIONAL feature on, each value comes from the
 * store selected in StoreLocalStorage, or is an empty string when no store is selected or the
 * field is null. With the feature off, fixed values or a string resource are returned instead.
 */
package app.search2

import android.content.Context
import app.checkout.model.StoreUi
import app.store.StoreLocalStorage
import com.laboutiqueofficielle.app.R
import feature.FeatureFlags
import feature.RegionUtils
import logging.Logger

class AppStoreConfig(private val context: Context, private val storeManager: StoreLocalStorage) {

    val appLanguage: String
        get () {
            if (RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context)) {
                // The country code is lower-cased here, while the fallback below is upper-case
                // "FR", so callers see different casing depending on the flag.
                val storeLanguage = storeManager.selectedStore?.countryCode?.lowercase() ?: ""
                Logger.log("getAppLanguage app language : %s ", storeLanguage)
                return storeLanguage
            }
            return "FR"
        }


    val appLanguageCode: String
        get () {
            if (RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context)) {
                val storeLanguage = storeManager.selectedStore?.defaultLocale ?: ""
                Logger.log("getAppLanguage app language : %s ", storeLanguage)
                return storeLanguage
            }
            return "fr"
        }

    val appRegion: String
        get () {
            if (RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context)) {
                // Region is taken from the store's langCode, lower-cased.
                val storeLanguage = storeManager.selectedStore?.langCode?.lowercase() ?: ""
                Logger.log("getAppLanguage app language : %s ", storeLanguage)
                return storeLanguage
            }
            return "fr"
        }

    val storeId: String
        get () {
            if (RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context)) {
                val storeId = storeManager.selectedStore?.id ?: ""
                Logger.log("getAppStore app store id: %s ", storeId)
                return storeId
            }
            // Outside international mode, the store id comes from the store_name string resource,
            // which AlgoliaIndexResolver then upper-cases for its enum lookup.
            return context.getString(R.string.store_name)
        }

    companion object
}
