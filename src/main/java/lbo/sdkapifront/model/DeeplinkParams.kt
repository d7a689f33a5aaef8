/*
 * Carries a required string-to-string map under the JSON key params.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class DeeplinkParams (

    @Json(name = "params")
    var params: kotlin.collections.Map<kotlin.String, kotlin.String>

)
