/*
 * Optional breadcrumb, bubble list and SEO objects, each defaulting to null when constructed.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class WebsiteListingInfo(
    @JsonName(name = "breadcrumb") var breadcrumb: Breadcrumb? = null,
    @JsonName(name = "bubbles") var bubbles: List<Bubble>? = null,
    @JsonName(name = "seo") var seo: Seo? = null
)
