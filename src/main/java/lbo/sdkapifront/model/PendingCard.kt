package lbo.sdkapifront.model

import com.squareup.moshi.Json
import java.time.OffsetDateTime

/**
 * Only created, updated and psp are nullable. The two dates default to null, and psp defaults to a
 * fixed provider name unless a value, including null, is passed. Expiry month and year are kept as
 * given, with no range check.
 */
data class PendingCard(

    /* Status */
    @Json(name = "status")
    var status: String,

    /* Id */
    @Json(name = "id")
    var id: Long,

    /* Id of customer */
    @Json(name = "customerId")
    var customerId: Long,

    /* Card Token */
    @Json(name = "cardToken")
    var cardToken: String,

    /* Card pan */
    @Json(name = "cardPan")
    var cardPan: String,

    /* Card brand */
    @Json(name = "cardBrand")
    var cardBrand : String,

    /* Card payment product */
    @Json(name = "cardPaymentProduct")
    var cardPaymentProduct: String,

    /* Card expiry month */
    @Json(name = "cardExpiryMonth")
    var cardExpiryMonth: Int,

    /* Card expiry year */
    @Json(name = "cardExpiryYear")
    var cardExpiryYear: Int,

    /* Creation date */
    @Json(name = "created")
    var created: OffsetDateTime? = null,

    /* Last update date */
    @Json(name = "updated")
    var updated: OffsetDateTime? = null,

    /* Payment service provider */
    @Json(name = "psp")
    var psp: String? = "hipay"
)
