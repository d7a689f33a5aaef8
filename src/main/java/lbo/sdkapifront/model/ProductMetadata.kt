package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * googleCategory and weight are required and non-null; other fields and productShippingDetails
 * entries may be null.
 */
data class ProductMetadata(
    @Json(name = "googleCategory") var googleCategory: String,
    @Json(name = "weight") var weight: Int,
    @Json(name = "gtin") var gtin: String? = null,
    @Json(name = "color") var color: String? = null,
    @Json(name = "material") var material: String? = null,
    @Json(name = "range") var range: String? = null,
    @Json(name = "productShippingDetails") var productShippingDetails: List<ProductShippingDetails?>? = null
)
