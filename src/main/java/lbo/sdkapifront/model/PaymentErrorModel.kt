/*
 * Maps a payment error in which code, transactionErrorCode and message are all required and
 * non-null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class PaymentErrorModel  constructor(
    @Json(name = "code") var code: Int,
    @Json(name = "transactionErrorCode") var transactionErrorCode: Int,
    @Json(name = "message") var message: String
)
