/*
 * Moshi-mapped holder of only the nested Template, which is nullable and defaults to null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class TemplatePageItemTemplateAllOf(
    @Json(name = "template")
    var template: Template? = null
)
