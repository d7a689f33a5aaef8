package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Every field has a default, so an instance builds even when the payload carries no keys; complete
 * then stays false and all other fields null.
 */
data class CheckoutConfirm(
        @Json(name = "complete") var complete: Boolean = false,
        @Json(name = "order") var order: OrderDetail? = null,
        @Json(name = "transactionId") var transactionId: Long? = null,
        @Json(name = "signature") var signature: String? = null,
        @Json(name = "threeDUrl") var threeDUrl: String? = null,
        @Json(name = "state") var state: String? = null,
        @Json(name = "paymentPlatformData") var paymentPlatformData: CheckoutPaymentPlatformData? = null
)
