/*
 * Moshi model carrying one ForPayment value under the JSON key forPayment.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class StartCheckoutSessionRequest (
    @Json(name = "forPayment")
    var forPayment: ForPayment
)
