/*
 * Moshi-mapped product metadata; only googleCategory and weight have no defaults and must always
 * be supplied.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class ProductMetadata(
    @JsonName(name = "googleCategory") var googleCategory: String,
    @JsonName(name = "weight") var weight: Int,
    @JsonName(name = "gtin") var gtin: String? = null,
    @JsonName(name = "color") var color: String? = null,
    @JsonName(name = "material") var material: String? = null,
    @JsonName(name = "range") var range: String? = null,
    @JsonName(name = "productShippingDetails") var productShippingDetails: List<ProductShippingDetails?>? = null
)
