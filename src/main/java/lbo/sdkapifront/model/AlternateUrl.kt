package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Both fields default to null, so an entry missing its url or lang still maps.
 */
data class AlternateUrl(

    @Json(name = "url")
    var url: Url? = null,

    @Json(name = "lang")
    var lang: String? = null
)
