package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Both dates are kept as raw strings; no format is parsed or checked.
 */
data class CarrierDeliveryDate(
    @Json(name = "id")
    var id: Int,
    @Json(name = "shippingDate")
    var shippingDate: String,
    @Json(name = "deliveryDate")
    var deliveryDate: String
)
