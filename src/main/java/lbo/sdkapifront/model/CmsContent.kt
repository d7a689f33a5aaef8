/*
 * Carries one CMS content entry as Moshi-mapped JSON, with non-null name, meta title and meta
 * description.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Desktop and mobile content default to null when not given.
 */
data class CmsContent(
    @Json(name = "name")
    var name: String,

    @Json(name = "metaTitle")
    var metaTitle: String,

    @Json(name = "metaDescription")
    var metaDescription: String,

    @Json(name = "desktopContent")
    var desktopContent: String? = null,

    @Json(name = "mobileContent")
    var mobileContent: String? = null
)
