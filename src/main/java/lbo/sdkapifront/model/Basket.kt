package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * basketItems, countryIsoCode and device are required. Weight defaults to 0 rather than null but
 * still accepts null, so readers must handle both.
 */
data class Basket(

    @g_2(name = "basketItems")
    var basketItems: List<BasketItem>,

    @g_2(name = "countryIsoCode")
    var countryIsoCode: String,

    @g_2(name = "device")
    var device: Int,

    @g_2(name = "basketPromotion")
    var basketPromotion: BasketPromotion? = null,

    @g_2(name = "defaultCarrier")
    var defaultCarrier: CheckoutCarrier? = null,

    @g_2(name = "price")
    var price: Float? = null,

    @g_2(name = "dutyFreePrice")
    var dutyFreePrice: Float? = null,

    @g_2(name = "priceWithDefaultCarrier")
    var priceWithDefaultCarrier: Float? = null,

    @g_2(name = "weight")
    var weight: Int? = 0

)
