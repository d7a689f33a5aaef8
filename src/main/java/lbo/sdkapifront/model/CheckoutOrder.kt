/*
 * Moshi JSON model for an order sent at checkout, with basket, carrier, payment, amount due and
 * device required.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

/**
 * vouchers and credits default to empty lists and gift to false, so they are written as [] and
 * false, whereas fields defaulting to null are omitted unless Moshi is set to serialize nulls.
 */
data class CheckoutOrder(
        @JsonName(name = "basket") var basket: Basket,
        @JsonName(name = "carrier") var carrier: CheckoutCarrier,
        @JsonName(name = "payment") var payment: Payment,
        @JsonName(name = "priceToPay") var priceToPay: Float,
        @JsonName(name = "device") var device: Int,
        @JsonName(name = "relayPoint") var relayPoint: RelayPoint? = null,
        @JsonName(name = "shippingAddress") var shippingAddress: Address? = null,
        @JsonName(name = "vouchers") var vouchers: List<Voucher>? = ArrayList(),
        @JsonName(name = "credits") var credits: List<Credit>? = ArrayList(),
        @JsonName(name = "affiliation") var affiliation: Long? = null,
        @JsonName(name = "gift") var gift: Boolean? = false,
        @JsonName(name = "flags") var flags: List<String>? = null
)
