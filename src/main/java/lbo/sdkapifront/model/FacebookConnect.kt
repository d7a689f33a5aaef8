/*
 * Pairs a required access token with a required userID string.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class FacebookConnect (

    @Json(name = "accessToken")
    var accessToken: kotlin.String,

    @Json(name = "userID")
    var userID: kotlin.String

)
