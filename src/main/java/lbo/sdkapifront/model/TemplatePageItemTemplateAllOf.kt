package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Carries only template, which TemplatePageItemTemplate repeats beside type, id and rank.
 */
data class TemplatePageItemTemplateAllOf(
    @g_2(name = "template")
    var template: Template? = null
)
