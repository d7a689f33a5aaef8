/*
 * Describes one carrier offered at checkout, combining display fields with a nested CarrierPrice
 * and CarrierDeliveryDate; only id lacks a null default.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

/**
 * The nested price and deliveryDate each carry their own id field, separate from this carrier's
 * id.
 */
data class CheckoutCarrier(
    @JsonName(name = "id")
    var id: Int,
    @JsonName(name = "rank")
    var rank: Int? = null,
    @JsonName(name = "code")
    var code: String? = null,
    @JsonName(name = "logo")
    var logo: String? = null,
    @JsonName(name = "type")
    var type: String? = null,
    @JsonName(name = "serviceName")
    var serviceName: String? = null,
    @JsonName(name = "name")
    var name: String? = null,
    @JsonName(name = "description")
    var description: String? = null,
    @JsonName(name = "price")
    var price: CarrierPrice? = null,
    @JsonName(name = "deliveryDate")
    var deliveryDate: CarrierDeliveryDate? = null
)
