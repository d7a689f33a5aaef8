/*
 * Moshi-mapped JSON model of a basket: its items, country code and device are required, while the
 * promotion, default carrier, prices and weight may be left out.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * When weight is not passed it defaults to 0, unlike the other optional fields, which default to
 * null.
 */
data class Basket(

    @Json(name = "basketItems")
    var basketItems: List<BasketItem>,

    @Json(name = "countryIsoCode")
    var countryIsoCode: String,

    @Json(name = "device")
    var device: Int,

    @Json(name = "basketPromotion")
    var basketPromotion: BasketPromotion? = null,

    @Json(name = "defaultCarrier")
    var defaultCarrier: CheckoutCarrier? = null,

    @Json(name = "price")
    var price: Float? = null,

    @Json(name = "dutyFreePrice")
    var dutyFreePrice: Float? = null,

    @Json(name = "priceWithDefaultCarrier")
    var priceWithDefaultCarrier: Float? = null,

    @Json(name = "weight")
    var weight: Int? = 0

)
