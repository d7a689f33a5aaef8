/*
 * Top-level menu entry mapped to JSON keys by Moshi: only name is required, while type, url,
 * template and its sub-sections default to null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class MenuSection(
    @param:Json(name = "name") var name: String,
    @param:Json(name = "type") var type: String? = null,
    @param:Json(name = "url") var url: Url? = null,
    @param:Json(name = "template") var template: Template? = null,
    @param:Json(name = "menuSubSections") var menuSubSections: List<MenuSubSection>? = null,
)
