/*
 * Carries sales feature flags and minimum app versions per platform, read from JSON by Moshi with
 * the keys fixed by @Json.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json
import java.time.OffsetDateTime

/**
 * The flags and both version strings have no defaults. flashSalesEndDate is an OffsetDateTime, so
 * the Moshi instance needs an adapter for that type.
 */
data class Settings(

    @Json(name = "sales")
    var sales: Boolean,
    @Json(name = "flashSales")
    var flashSales: Boolean,
    @Json(name = "listingCustomRelevancySalesSort")
    var listingCustomRelevancySalesSort: Boolean,
    @Json(name = "minimumVersionAndroid")
    var minimumVersionAndroid: String,
    @Json(name = "minimumVersionIos")
    var minimumVersionIos: String,
    @Json(name = "flashSalesEndDate")
    var flashSalesEndDate: OffsetDateTime? = null,
)
