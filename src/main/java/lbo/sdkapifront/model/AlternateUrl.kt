/*
 * Optional Url paired with a language string, both defaulting to null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class AlternateUrl(

    @JsonName(name = "url")
    var url: Url? = null,

    @JsonName(name = "lang")
    var lang: String? = null
)
