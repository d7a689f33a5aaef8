package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Every field defaults to null, so each may be omitted.
 */
data class ProductDisplayInformation(
    @Json(name = "title") var title: String? = null,
    @Json(name = "logoUrl") var logoUrl: String? = null,
    @Json(name = "backLinkListing") var backLinkListing: String? = null
)
