package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Every field defaults to null, so a null bubbles differs from an empty list.
 */
data class WebsiteListingInfo(
    @Json(name = "breadcrumb") var breadcrumb: Breadcrumb? = null,
    @Json(name = "bubbles") var bubbles: List<Bubble>? = null,
    @Json(name = "seo") var seo: Seo? = null
)
