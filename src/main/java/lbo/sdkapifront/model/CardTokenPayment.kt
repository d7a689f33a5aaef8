package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Card token stored for a customer, with its card and delivery details.
 */
data class CardTokenPayment (

    @Json(name = "id")
    var id: kotlin.Long,

    @Json(name = "customerId")
    var customerId: kotlin.Long,

    @Json(name = "cardToken")
    var cardToken: kotlin.String,

    @Json(name = "cardPan")
    var cardPan: kotlin.String,

    @Json(name = "cardBrand")
    var cardBrand: kotlin.String,

    @Json(name = "cardExpiryMonth")
    var cardExpiryMonth: kotlin.Int,

    @Json(name = "cardExpiryYear")
    var cardExpiryYear: kotlin.Int,

    @Json(name = "paymentProduct")
    var paymentProduct: kotlin.String,

    @Json(name = "deliveryCivility")
    var deliveryCivility: kotlin.Int,

    @Json(name = "deliveryLastname")
    var deliveryLastname: kotlin.String,

    @Json(name = "deliveryFirstname")
    var deliveryFirstname: kotlin.String,

    @Json(name = "deliveryStreet")
    var deliveryStreet: kotlin.String,

    @Json(name = "deliveryStreetDetails")
    var deliveryStreetDetails: kotlin.String = "",

    @Json(name = "deliveryZipcode")
    var deliveryZipcode: kotlin.String,

    @Json(name = "deliveryCity")
    var deliveryCity: kotlin.String,

    @Json(name = "deliveryCountry")
    var deliveryCountry: kotlin.Int,

    @Json(name = "exemption3DS")
    var exemption3DS: Boolean,

    @Json(name = "created")
    var created: java.time.OffsetDateTime? = null,

    @Json(name = "updated")
    var updated: java.time.OffsetDateTime? = null,

    @Json(name = "lastUsed")
    var lastUsed: java.time.OffsetDateTime? = null,

    @Json(name = "numberOfUse")
    var numberOfUse: kotlin.Int? = null,

    @Json(name = "expired")
    var expired: Boolean? = null,

    @Json(name = "psp")
    var psp: kotlin.String? = null

)
