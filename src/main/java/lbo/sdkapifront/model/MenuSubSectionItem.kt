/*
 * Lowest menu level; children holds more of the same type, so items can nest as deeply as the JSON
 * does.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class MenuSubSectionItem(
    @param:Json(name = "name") var name: String,
    @param:Json(name = "url") var url: Url? = null,
    @param:Json(name = "label") var label: String? = null,
    @param:Json(name = "children") var children: List<MenuSubSectionItem>? = null,
)
