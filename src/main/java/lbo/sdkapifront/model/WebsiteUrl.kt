package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * url has no default and must be given; baseUrl defaults to null.
 */
data class WebsiteUrl(
    @Json(name = "url") var url: String,
    @Json(name = "baseUrl") var baseUrl: String? = null
)
