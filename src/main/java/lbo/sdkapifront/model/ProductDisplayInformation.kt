/*
 * Moshi-mapped holder for a product's display title, logo URL and back link, all optional.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class ProductDisplayInformation(
    @JsonName(name = "title") var title: String? = null,
    @JsonName(name = "logoUrl") var logoUrl: String? = null,
    @JsonName(name = "backLinkListing") var backLinkListing: String? = null
)
