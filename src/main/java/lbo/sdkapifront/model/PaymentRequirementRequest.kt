/*
 * Moshi-mapped request carrying a transaction's identifier, amount and currency, the card token
 * and one-click flag, the client's browser and screen details, and optional redirect URLs for
 * accept, decline, pending, exception and cancel outcomes.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * The caller must supply every field that has no default. The seven nullable fields default to
 * null. The amount is held as a single-precision Float, and the screen sizes and colour depth are
 * plain Ints.
 */
data class PaymentRequirementRequest(

    @Json(name = "transactionId")
    var transactionId: String,

    @Json(name = "currency")
    var currency: String,

    @Json(name = "amount")
    var amount: Float,

    @Json(name = "frontVersion")
    var frontVersion: Int,

    @Json(name = "oneClick")
    var oneClick: Boolean,

    @Json(name = "cardToken")
    var cardToken: String,

    @Json(name = "javaEnabled")
    var javaEnabled: Boolean,

    @Json(name = "javascriptEnabled")
    var javascriptEnabled: Boolean,

    @Json(name = "browserLanguage")
    var browserLanguage: String,

    @Json(name = "browserColorDepth")
    var browserColorDepth: Int,

    @Json(name = "browserScreenHeight")
    var browserScreenHeight: Int,

    @Json(name = "browserScreenWidth")
    var browserScreenWidth: Int,

    @Json(name = "timezone")
    var timezone: String,

    @Json(name = "mobileApp")
    var mobileApp: Boolean,

    @Json(name = "deviceFingerprint")
    var deviceFingerprint: String? = null,

    @Json(name = "userAgent")
    var userAgent: String? = null,

    @Json(name = "urlAccept")
    var urlAccept: String? = null,

    @Json(name = "urlDecline")
    var urlDecline: String? = null,

    @Json(name = "urlPending")
    var urlPending: String? = null,

    @Json(name = "urlException")
    var urlException: String? = null,

    @Json(name = "urlCancel")
    var urlCancel: String? = null,
)
