/*
 * One breadcrumb entry with required title and altText; url is optional.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class BreadcrumbPart(
    @Json(name = "title") var title: String, @Json(name = "altText") var altText: String,
    @Json(name = "url") var url: Url? = null

)
