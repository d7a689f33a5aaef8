package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Only id is required. Every other field defaults to null, so callers must handle a missing price,
 * deliveryDate and display text.
 */
data class CheckoutCarrier(
    @Json(name = "id")
    var id: Int,
    @Json(name = "rank")
    var rank: Int? = null,
    @Json(name = "code")
    var code: String? = null,
    @Json(name = "logo")
    var logo: String? = null,
    @Json(name = "type")
    var type: String? = null,
    @Json(name = "serviceName")
    var serviceName: String? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "description")
    var description: String? = null,
    @Json(name = "price")
    var price: CarrierPrice? = null,
    @Json(name = "deliveryDate")
    var deliveryDate: CarrierDeliveryDate? = null
)
