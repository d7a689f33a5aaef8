package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * params has no default and must always be given, though an empty map is allowed.
 */
data class DeeplinkParams (

    @g_2(name = "params")
    var params: kotlin.collections.Map<kotlin.String, kotlin.String>

)
