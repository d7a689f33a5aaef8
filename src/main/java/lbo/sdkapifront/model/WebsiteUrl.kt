/*
 * A required url string, with an optional baseUrl that defaults to null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class WebsiteUrl(
    @JsonName(name = "url") var url: String,
    @JsonName(name = "baseUrl") var baseUrl: String? = null
)
