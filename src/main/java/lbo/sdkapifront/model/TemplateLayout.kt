/*
 * Layout record decoded by Moshi; all properties are non-null without defaults, so a missing or
 * null key fails parsing.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class TemplateLayout(
    @JsonName(name = "id") var id: Long,
    @JsonName(name = "name") var name: String,
    @JsonName(name = "component") var component: String,
    @JsonName(name = "previewImage") var previewImage: String,
    @JsonName(name = "countTemplate") var countTemplate: Long,
)
