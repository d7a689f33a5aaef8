/*
 * Moshi-mapped card creation payload in which expiry month and year are integers and every field
 * but psp is non-null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Only psp may be omitted when constructing, and it then defaults to null.
 */
data class CreateCardRequest(
    @Json(name = "token")
    var token: String,

    @Json(name = "brand")
    var brand: String,

    @Json(name = "pan")
    var pan: String,

    @Json(name = "expiryMonth")
    var expiryMonth: Int,

    @Json(name = "expiryYear")
    var expiryYear: Int,

    @Json(name = "paymentProduct")
    var paymentProduct: String,

    @Json(name = "psp")
    var psp: String? = null
)
