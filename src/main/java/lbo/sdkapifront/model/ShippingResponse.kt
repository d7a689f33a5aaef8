/*
 * Moshi-mapped shipping option record; each property binds to the JSON key of the same name.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Only price is nullable, and it defaults to null.
 */
data class ShippingResponse (
    @Json(name = "id")
    var id: Long,

    @Json(name = "origin")
    var origin: String,

    @Json(name = "type")
    var type: String,

    @Json(name = "name")
    var name: String,

    @Json(name = "shippingDeliveryDate")
    var shippingDeliveryDate: ShippingDeliveryDate,

    @Json(name = "price")
    var price: Money? = null

)
