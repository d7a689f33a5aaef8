/*
 * Moshi-mapped pricing and stock data for a product; every field defaults to null, so an absent
 * JSON key leaves it unset.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class ProductInformation(
    @JsonName(name = "price") var price: Float? = null,
    @JsonName(name = "originPrice") var originPrice: Float? = null,
    @JsonName(name = "productSizes") var productSizes: List<ProductSize?>? = null,
    @JsonName(name = "quantity") var quantity: Int? = null,
    @JsonName(name = "discountPercent") var discountPercent: Int? = null
)
