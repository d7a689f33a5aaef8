package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Every property defaults to null, so Template() yields an instance with nothing set.
 */
data class Template (
    @g_2(name = "slug") var slug: String? = null,
    @g_2(name = "layout") var layout: String? = null,
    @g_2(name = "templateItems") var templateItems: List<TemplateItem>? = null,
    @g_2(name = "templateLayout") var templateLayout: TemplateLayout? = null
)
