package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Every field is non-null with no default, so all must be supplied.
 */
data class TemplateLayout(
    @Json(name = "id") var id: Long,
    @Json(name = "name") var name: String,
    @Json(name = "component") var component: String,
    @Json(name = "previewImage") var previewImage: String,
    @Json(name = "countTemplate") var countTemplate: Long,
)
