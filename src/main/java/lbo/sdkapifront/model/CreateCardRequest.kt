package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Only psp may be omitted. Expiry month and year are integers, not strings.
 */
data class CreateCardRequest(
    @g_2(name = "token")
    var token: String,

    @g_2(name = "brand")
    var brand: String,

    @g_2(name = "pan")
    var pan: String,

    @g_2(name = "expiryMonth")
    var expiryMonth: Int,

    @g_2(name = "expiryYear")
    var expiryYear: Int,

    @g_2(name = "paymentProduct")
    var paymentProduct: String,

    @g_2(name = "psp")
    var psp: String? = null
)
