/*
 * Page record decoded by Moshi that nests a list of TemplatePageItemAll entries; only header may
 * be absent, defaulting to null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class TemplatePage(
    @JsonName(name = "id") var id: Long,
    @JsonName(name = "name") var name: String,
    @JsonName(name = "slug") var slug: String,
    @JsonName(name = "items") var items: List<TemplatePageItemAll>,
    @JsonName(name = "header") var header: Template? = null,

)
