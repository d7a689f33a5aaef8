package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Only header is optional; id, name, slug and items must be given.
 */
data class TemplatePage(
    @Json(name = "id") var id: Long,
    @Json(name = "name") var name: String,
    @Json(name = "slug") var slug: String,
    @Json(name = "items") var items: List<TemplatePageItemAll>,
    @Json(name = "header") var header: Template? = null,

)
