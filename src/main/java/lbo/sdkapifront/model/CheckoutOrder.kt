package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * The first five fields are required. Vouchers and credits default to empty lists but remain
 * nullable, so readers must handle both null and empty. Gift defaults to false yet also accepts
 * null.
 */
data class CheckoutOrder(
        @Json(name = "basket") var basket: Basket,
        @Json(name = "carrier") var carrier: CheckoutCarrier,
        @Json(name = "payment") var payment: Payment,
        @Json(name = "priceToPay") var priceToPay: Float,
        @Json(name = "device") var device: Int,
        @Json(name = "relayPoint") var relayPoint: RelayPoint? = null,
        @Json(name = "shippingAddress") var shippingAddress: Address? = null,
        @Json(name = "vouchers") var vouchers: List<Voucher>? = ArrayList(),
        @Json(name = "credits") var credits: List<Credit>? = ArrayList(),
        @Json(name = "affiliation") var affiliation: Long? = null,
        @Json(name = "gift") var gift: Boolean? = false,
        @Json(name = "flags") var flags: List<String>? = null
)
