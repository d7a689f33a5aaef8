/*
 * Describes one basket line for Moshi JSON mapping; productId is the only field without a default.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Omitting quantityAvailable gives 0 rather than null, unlike the price fields.
 */
data class BasketItem(
    @Json(name = "productId") var productId: Int,
    @Json(name = "quantity") var quantity: Int = 0,
    @Json(name = "productSizeId") var productSizeId: Int? = null,
    @Json(name = "quantityAvailable") var quantityAvailable: Int? = 0,
    @Json(name = "originPrice") var originPrice: Float? = null,
    @Json(name = "price") var price: Float? = null,
    @Json(name = "dutyFreePrice") var dutyFreePrice: Float? = null,
    @Json(name = "discountAmountWithDuty") var discountAmountWithDuty: Float? = null
)
