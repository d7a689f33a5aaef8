package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * All three fields are non-null with no defaults, so each must be supplied.
 */
data class PaymentErrorModel  constructor(
    @g_2(name = "code") var code: Int,
    @g_2(name = "transactionErrorCode") var transactionErrorCode: Int,
    @g_2(name = "message") var message: String
)
