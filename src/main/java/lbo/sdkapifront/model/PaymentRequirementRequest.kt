package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Every field through mobileApp must be given; deviceFingerprint, userAgent and the url fields
 * default to null. amount is a Float, so it keeps only about seven significant digits: 123456.78
 * is stored as 123456.78125.
 */
data class PaymentRequirementRequest(

    @g_2(name = "transactionId")
    var transactionId: String,

    @g_2(name = "currency")
    var currency: String,

    @g_2(name = "amount")
    var amount: Float,

    @g_2(name = "frontVersion")
    var frontVersion: Int,

    @g_2(name = "oneClick")
    var oneClick: Boolean,

    @g_2(name = "cardToken")
    var cardToken: String,

    @g_2(name = "javaEnabled")
    var javaEnabled: Boolean,

    @g_2(name = "javascriptEnabled")
    var javascriptEnabled: Boolean,

    @g_2(name = "browserLanguage")
    var browserLanguage: String,

    @g_2(name = "browserColorDepth")
    var browserColorDepth: Int,

    @g_2(name = "browserScreenHeight")
    var browserScreenHeight: Int,

    @g_2(name = "browserScreenWidth")
    var browserScreenWidth: Int,

    @g_2(name = "timezone")
    var timezone: String,

    @g_2(name = "mobileApp")
    var mobileApp: Boolean,

    @g_2(name = "deviceFingerprint")
    var deviceFingerprint: String? = null,

    @g_2(name = "userAgent")
    var userAgent: String? = null,

    @g_2(name = "urlAccept")
    var urlAccept: String? = null,

    @g_2(name = "urlDecline")
    var urlDecline: String? = null,

    @g_2(name = "urlPending")
    var urlPending: String? = null,

    @g_2(name = "urlException")
    var urlException: String? = null,

    @g_2(name = "urlCancel")
    var urlCancel: String? = null,
)
