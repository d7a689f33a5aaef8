package lbo.sdkapifront.model

import json.JsonName

/**
 * Every field defaults to null, so a null bubbles differs from an empty list.
 */
data class WebsiteListingInfo(
    @JsonName("breadcrumb") var breadcrumb: Breadcrumb? = null,
    @JsonName("bubbles") var bubbles: List<Bubble>? = null,
    @JsonName("seo") var seo: Seo? = null
)
