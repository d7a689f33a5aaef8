package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Only productId lacks a default; quantity and quantityAvailable start at 0, the rest at null.
 */
data class BasketItem(
    @g_2(name = "productId") var productId: Int,
    @g_2(name = "quantity") var quantity: Int = 0,
    @g_2(name = "productSizeId") var productSizeId: Int? = null,
    @g_2(name = "quantityAvailable") var quantityAvailable: Int? = 0,
    @g_2(name = "originPrice") var originPrice: Float? = null,
    @g_2(name = "price") var price: Float? = null,
    @g_2(name = "dutyFreePrice") var dutyFreePrice: Float? = null,
    @g_2(name = "discountAmountWithDuty") var discountAmountWithDuty: Float? = null
)
