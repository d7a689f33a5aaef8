package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * @property priceToPay expected price to pay for the basket
 */
data class CheckoutOrderV2(

        @Json(name = "basket")
        var basket: Basket,

        @Json(name = "carrier")
        var carrier: CheckoutCarrierV2,

        @Json(name = "payment")
        var payment: Payment,

        @Json(name = "priceToPay")
        var priceToPay: Float,

        @Json(name = "device")
        var device: Int,

        @Json(name = "relayPoint")
        var relayPoint: RelayPointResponse? = null,

        @Json(name = "shippingAddress")
        var shippingAddress: Address? = null,

        @Json(name = "vouchers")
        var vouchers: List<Voucher> ?= mutableListOf(),

        @Json(name = "credits")
        var credits: List<Credit> ?= mutableListOf(),

        @Json(name = "affiliation")
        var affiliation: Long? = null,

        @Json(name = "gift")
        var gift: Boolean? = false,

        @Json(name = "flags")
        var flags: MutableList<String>? = null

)
