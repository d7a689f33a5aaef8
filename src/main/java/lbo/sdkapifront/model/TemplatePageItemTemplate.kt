/*
 * Moshi-mapped page item that pairs a type, id and rank with a nested Template; every field is
 * nullable and defaults to null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class TemplatePageItemTemplate(
    @Json(name = "type")
    var type: String? = null,
    @Json(name = "id")
    var id: Long? = null,
    @Json(name = "rank")
    var rank: Long? = null,
    @Json(name = "template")
    var template: Template? = null
)
