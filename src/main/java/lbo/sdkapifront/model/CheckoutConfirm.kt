/*
 * Moshi JSON model for the result of confirming a checkout.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

/**
 * Only complete is non-nullable and defaults to false; every other field may be null, so callers
 * must check each one before use.
 */
data class CheckoutConfirm(
        @JsonName(name = "complete") var complete: Boolean = false,
        @JsonName(name = "order") var order: OrderDetail? = null,
        @JsonName(name = "transactionId") var transactionId: Long? = null,
        @JsonName(name = "signature") var signature: String? = null,
        @JsonName(name = "threeDUrl") var threeDUrl: String? = null,
        @JsonName(name = "state") var state: String? = null,
        @JsonName(name = "paymentPlatformData") var paymentPlatformData: CheckoutPaymentPlatformData? = null
)
