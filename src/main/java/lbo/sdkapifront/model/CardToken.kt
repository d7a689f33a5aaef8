/*
 * Models one saved card token record: its card details, the customer it belongs to, a delivery
 * address and usage metadata, with each property bound to a same-named JSON key through Moshi's
 * @Json annotation.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json
import java.time.OffsetDateTime

/**
 * The data class's generated equals, hashCode, copy and toString cover every constructor property,
 * so toString prints cardToken and cardPan. Every property is a var. deliveryStreetDetails
 * defaults to an empty string, and the six trailing usage fields default to null.
 */
data class CardToken (

    @Json(name ="id")
    var id: Long,

    @Json(name ="customerId")
    var customerId: Long,

    @Json(name ="cardToken")
    var cardToken: String,

    @Json(name ="cardPan")
    var cardPan: String,

    @Json(name ="cardBrand")
    var cardBrand: String,

    @Json(name ="cardExpiryMonth")
    var cardExpiryMonth: Int,

    @Json(name ="cardExpiryYear")
    var cardExpiryYear: Int,

    @Json(name ="paymentProduct")
    var paymentProduct: String,

    @Json(name ="deliveryCivility")
    var deliveryCivility: Int,

    @Json(name ="deliveryLastname")
    var deliveryLastname: String,

    @Json(name ="deliveryFirstname")
    var deliveryFirstname: String,

    @Json(name ="deliveryStreet")
    var deliveryStreet: String,

    @Json(name ="deliveryStreetDetails")
    var deliveryStreetDetails: String = "",

    @Json(name ="deliveryZipcode")
    var deliveryZipcode: String,

    @Json(name ="deliveryCity")
    var deliveryCity: String,

    @Json(name ="deliveryCountry")
    var deliveryCountry: Int,

    @Json(name ="created")
    var created: OffsetDateTime? = null,

    @Json(name ="updated")
    var updated: OffsetDateTime? = null,

    @Json(name ="lastUsed")
    var lastUsed: OffsetDateTime? = null,

    @Json(name ="numberOfUse")
    var numberOfUse: Int? = null,

    @Json(name ="expired")
    var expired: Boolean? = null,

    @Json(name ="psp")
    var psp: String? = null

)
