package lbo.sdkapifront.model

import json.JsonName

/**
 * Every field is non-null with no default, so all must be supplied.
 */
data class TemplateLayout(
    @JsonName(name = "id") var id: Long,
    @JsonName(name = "name") var name: String,
    @JsonName(name = "component") var component: String,
    @JsonName(name = "previewImage") var previewImage: String,
    @JsonName(name = "countTemplate") var countTemplate: Long,
)
