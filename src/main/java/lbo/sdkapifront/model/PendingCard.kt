package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2
import java.time.OffsetDateTime

/**
 * Only created, updated and psp are nullable. The two dates default to null, and psp defaults to a
 * fixed provider name unless a value, including null, is passed. Expiry month and year are kept as
 * given, with no range check.
 */
data class PendingCard(

    /* Status */
    @g_2(name = "status")
    var status: String,

    /* Id */
    @g_2(name = "id")
    var id: Long,

    /* Id of customer */
    @g_2(name = "customerId")
    var customerId: Long,

    /* Card Token */
    @g_2(name = "cardToken")
    var cardToken: String,

    /* Card pan */
    @g_2(name = "cardPan")
    var cardPan: String,

    /* Card brand */
    @g_2(name = "cardBrand")
    var cardBrand : String,

    /* Card payment product */
    @g_2(name = "cardPaymentProduct")
    var cardPaymentProduct: String,

    /* Card expiry month */
    @g_2(name = "cardExpiryMonth")
    var cardExpiryMonth: Int,

    /* Card expiry year */
    @g_2(name = "cardExpiryYear")
    var cardExpiryYear: Int,

    /* Creation date */
    @g_2(name = "created")
    var created: OffsetDateTime? = null,

    /* Last update date */
    @g_2(name = "updated")
    var updated: OffsetDateTime? = null,

    /* Payment service provider */
    @g_2(name = "psp")
    var psp: String? = "hipay"
)
