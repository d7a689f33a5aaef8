/*
 * Moshi model of a contact mail: customer names, email, message and reasonId, with orderId
 * optional and null by default.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class MailContactRequest(
        @Json(name = "customerLastName") var customerLastName: String,
        @Json(name = "customerFirstName") var customerFirstName: String,
        @Json(name = "customerEmail") var customerEmail: String,
        @Json(name = "message") var message: String,
        @Json(name = "reasonId") var reasonId: Int,
        @Json(name = "orderId") var orderId: Int? = null
)
