package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Both fields default to null, so code or message may each be absent.
 */
data class ErrorModel (

    @g_2(name = "code")
    var code: kotlin.Int? = null,

    @g_2(name = "message")
    var message: kotlin.String? = null

)
