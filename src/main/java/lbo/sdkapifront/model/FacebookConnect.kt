package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * accessToken and userID are both required non-null strings with no defaults.
 */
data class FacebookConnect (

    @g_2(name = "accessToken")
    var accessToken: kotlin.String,

    @g_2(name = "userID")
    var userID: kotlin.String

)
