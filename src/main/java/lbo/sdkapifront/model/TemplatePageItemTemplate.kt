package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Every field defaults to null, so an empty instance is valid.
 */
data class TemplatePageItemTemplate(
    @g_2(name = "type")
    var type: String? = null,
    @g_2(name = "id")
    var id: Long? = null,
    @g_2(name = "rank")
    var rank: Long? = null,
    @g_2(name = "template")
    var template: Template? = null
)
