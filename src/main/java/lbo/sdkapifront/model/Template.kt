/*
 * Template data with slug, layout, items and a TemplateLayout; all four default to null, so no
 * arguments are needed.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Template (
    @Json(name = "slug") var slug: String? = null,
    @Json(name = "layout") var layout: String? = null,
    @Json(name = "templateItems") var templateItems: List<TemplateItem>? = null,
    @Json(name = "templateLayout") var templateLayout: TemplateLayout? = null
)
