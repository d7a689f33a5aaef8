/*
 * Moshi model holding a single availability flag under the key siteAvailable.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class SiteAvailableResponse (
    @Json(name = "siteAvailable")
    var siteAvailable: Boolean
)
