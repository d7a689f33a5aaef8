/*
 * Holds an optional numeric code and message, both null by default.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class ErrorModel (

    @Json(name = "code")
    var code: kotlin.Int? = null,

    @Json(name = "message")
    var message: kotlin.String? = null

)
