package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * menuSections defaults to null, so callers must handle null apart from empty.
 */
data class Menu (
        @g_2(name = "menuSections") var menuSections: List<MenuSection>? = null
)
