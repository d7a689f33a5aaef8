package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

/**
 * @property priceToPay expected price to pay for the basket
 */
data class CheckoutOrderV2(

        @JsonName(name = "basket")
        var basket: Basket,

        @JsonName(name = "carrier")
        var carrier: CheckoutCarrierV2,

        @JsonName(name = "payment")
        var payment: Payment,

        @JsonName(name = "priceToPay")
        var priceToPay: Float,

        @JsonName(name = "device")
        var device: Int,

        @JsonName(name = "relayPoint")
        var relayPoint: RelayPointResponse? = null,

        @JsonName(name = "shippingAddress")
        var shippingAddress: Address? = null,

        @JsonName(name = "vouchers")
        var vouchers: List<Voucher> ?= mutableListOf(),

        @JsonName(name = "credits")
        var credits: List<Credit> ?= mutableListOf(),

        @JsonName(name = "affiliation")
        var affiliation: Long? = null,

        @JsonName(name = "gift")
        var gift: Boolean? = false,

        @JsonName(name = "flags")
        var flags: MutableList<String>? = null

)
