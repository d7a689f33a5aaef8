package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

/**
 * Card token stored for a customer, with its card and delivery details.
 */
data class CardTokenPayment (

    @JsonName(name = "id")
    var id: kotlin.Long,

    @JsonName(name = "customerId")
    var customerId: kotlin.Long,

    @JsonName(name = "cardToken")
    var cardToken: kotlin.String,

    @JsonName(name = "cardPan")
    var cardPan: kotlin.String,

    @JsonName(name = "cardBrand")
    var cardBrand: kotlin.String,

    @JsonName(name = "cardExpiryMonth")
    var cardExpiryMonth: kotlin.Int,

    @JsonName(name = "cardExpiryYear")
    var cardExpiryYear: kotlin.Int,

    @JsonName(name = "paymentProduct")
    var paymentProduct: kotlin.String,

    @JsonName(name = "deliveryCivility")
    var deliveryCivility: kotlin.Int,

    @JsonName(name = "deliveryLastname")
    var deliveryLastname: kotlin.String,

    @JsonName(name = "deliveryFirstname")
    var deliveryFirstname: kotlin.String,

    @JsonName(name = "deliveryStreet")
    var deliveryStreet: kotlin.String,

    @JsonName(name = "deliveryStreetDetails")
    var deliveryStreetDetails: kotlin.String = "",

    @JsonName(name = "deliveryZipcode")
    var deliveryZipcode: kotlin.String,

    @JsonName(name = "deliveryCity")
    var deliveryCity: kotlin.String,

    @JsonName(name = "deliveryCountry")
    var deliveryCountry: kotlin.Int,

    @JsonName(name = "exemption3DS")
    var exemption3DS: Boolean,

    @JsonName(name = "created")
    var created: java.time.OffsetDateTime? = null,

    @JsonName(name = "updated")
    var updated: java.time.OffsetDateTime? = null,

    @JsonName(name = "lastUsed")
    var lastUsed: java.time.OffsetDateTime? = null,

    @JsonName(name = "numberOfUse")
    var numberOfUse: kotlin.Int? = null,

    @JsonName(name = "expired")
    var expired: Boolean? = null,

    @JsonName(name = "psp")
    var psp: kotlin.String? = null

)
