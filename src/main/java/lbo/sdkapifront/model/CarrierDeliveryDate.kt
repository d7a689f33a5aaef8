/*
 * Holds a carrier's shipping and delivery dates under matching JSON keys; both dates are kept as
 * unparsed strings.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class CarrierDeliveryDate(
    @JsonName(name = "id")
    var id: Int,
    @JsonName(name = "shippingDate")
    var shippingDate: String,
    @JsonName(name = "deliveryDate")
    var deliveryDate: String
)
