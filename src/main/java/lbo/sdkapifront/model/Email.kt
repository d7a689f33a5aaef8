/*
 * Wraps a single required email string under the JSON key email.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Email (

    @Json(name = "email")
    var email: kotlin.String

)
