/*
 * Moshi model wrapping an optional, null-by-default list of MenuSection.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Menu (
        @Json(name = "menuSections") var menuSections: List<MenuSection>? = null
)
