/*
 * Wraps an ordered list of breadcrumb parts, which may be null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Breadcrumb(
    @Json(name = "parts") var parts: List<BreadcrumbPart>? = null
)
