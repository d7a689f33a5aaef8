/*
 * Maps the current store to search index names, with one getter per ranking or sort variant. Each
 * getter checks the INTERNATIONAL availability feature. When it is on, the store id from
 * AppStoreConfig is upper-cased, looked up as an AlgoliaIndex constant, and the matching property
 * is returned. When it is off, a fixed index name is returned. Nothing is cached, so the flag and
 * the selected store are read again on every call, and a store change takes effect on the next
 * lookup.
 */
package app.search2

import android.content.Context
import feature.FeatureFlags
import feature.RegionUtils
import logging.Logger

class AlgoliaIndexResolver(private val context: Context, private val appConfiguration: AppStoreConfig) {

    // Falls back on the default index when the store id matches no known index
    private fun resolveStoreIndex(): AlgoliaIndex? {
        val storeId = appConfiguration.storeId
        var index: AlgoliaIndex? = null
        try {
            // The enum's valueOf throws when no constant has the upper-cased name; for example, a
            // store id "abc" is looked up as "ABC". That thrown exception is what sends control to
            // the fallback branch.
            val algoliaIndex = AlgoliaIndex.valueOf(storeId.uppercase())
            Logger.log("Algolia store index :%s", algoliaIndex)
            index = algoliaIndex
        } catch (exception: Exception) {
            // Any Exception is caught and replaced by the default constant, so this method as
            // written does not return null. The ?: "" in the getters therefore yields an empty
            // name only when the chosen enum property is itself null.
            index = AlgoliaIndex.LABOUTIQUEOFFICIELLE
            Logger.logException(exception, "Algolia store index not found %s, fallback on default", storeId)
        }
        return index
    }

    fun getProductsIndex(): String {
        // Only this flag decides the branch, so a store id is ignored entirely while the feature
        // is off.
        return if (RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context)) {
            val index = this.resolveStoreIndex()
            // Each getter repeats this lookup-then-property pattern, so a new variant needs both
            // an AlgoliaIndex property and a fixed name for the non-international branch.
            index?.baseIndex ?: ""
        } else "products_laboutiqueofficielle_prod"
    }

    fun getBrandRelevancyDefaultIndex(): String {
        return if (RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context)) {
            val index = this.resolveStoreIndex()
            index?.brandArtistDefault ?: ""
        } else "products_laboutiqueofficielle_prod_brand_artist_relevancy_default"
    }

    fun getBrandRelevancySalesIndex(): String {
        return if (RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context)) {
            val index = this.resolveStoreIndex()
            index?.brandArtistSales ?: ""
        } else "products_laboutiqueofficielle_prod_brand_artist_relevancy_sales"
    }

    fun getFlashSaleRelevancyIndex(): String {
        return if (RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context)) {
            val index = this.resolveStoreIndex()
            index?.flashSalesDefault ?: ""
        } else "products_laboutiqueofficielle_prod_flash_sale_relevancy"
    }

    fun getRelevancyDefaultIndex(): String {
        return if (RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context)) {
            val index = this.resolveStoreIndex()
            index?.relevancyDefault ?: ""
        } else "products_laboutiqueofficielle_prod_relevancy_default"
    }

    fun getSearchIndex(): String {
        return if (RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context)) {
            val index = this.resolveStoreIndex()
            index?.searchAutosuggest ?: ""
        } else "bacs_laboutiqueofficielle_prod_search"
    }

    fun getSearchRelevancyIndex(): String {
        return if (RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context)) {
            val index = this.resolveStoreIndex()
            index?.searchRelevancy ?: ""
        } else "products_laboutiqueofficielle_prod_search_relevancy"
    }

    fun getNoveltyIndex(): String {
        return if (RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context)) {
            val index = this.resolveStoreIndex()
            index?.sortNovelty ?: ""
        } else "products_laboutiqueofficielle_prod_novelty"
    }

    fun getPriceAscIndex(): String {
        return if (RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context)) {
            val index = this.resolveStoreIndex()
            index?.sortPriceAsc ?: ""
        } else "products_laboutiqueofficielle_prod_price_asc"
    }

    fun getPriceDescIndex(): String {
        return if (RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context)) {
            val index = this.resolveStoreIndex()
            index?.sortPriceDesc ?: ""
        } else "products_laboutiqueofficielle_prod_price_desc"
    }
}
