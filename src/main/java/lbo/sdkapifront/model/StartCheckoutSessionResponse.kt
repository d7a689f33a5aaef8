/*
 * Moshi model pairing a token and provider with CardTokenPayment entries.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Only oneClick is optional, and it defaults to null.
 */
data class StartCheckoutSessionResponse (
    @Json(name = "token")
    var token: String,

    @Json(name = "provider")
    var provider: String,

    @Json(name = "creditCardTokens")
    var creditCardTokens: List<CardTokenPayment>,

    @Json(name = "oneClick")
    var oneClick: Boolean? = null
)
