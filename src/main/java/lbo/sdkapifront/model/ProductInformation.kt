package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Every field may be null, and productSizes may contain null elements.
 */
data class ProductInformation(
    @Json(name = "price") var price: Float? = null,
    @Json(name = "originPrice") var originPrice: Float? = null,
    @Json(name = "productSizes") var productSizes: List<ProductSize?>? = null,
    @Json(name = "quantity") var quantity: Int? = null,
    @Json(name = "discountPercent") var discountPercent: Int? = null
)
