/*
 * Middle menu level between a section and its items: a required name, an optional url and an
 * optional item list.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class MenuSubSection(
    @param:Json(name = "name") var name: String,
    @param:Json(name = "url") var url: Url? = null,
    @param:Json(name = "menuSubSectionItems") var menuSubSectionItems: List<MenuSubSectionItem>? = null,
)
