package lbo.sdkapifront.model

import json.JsonName

/**
 * url has no default and must be given; baseUrl defaults to null.
 */
data class WebsiteUrl(
    @JsonName("url") var url: String,
    @JsonName("baseUrl") var baseUrl: String? = null
)
