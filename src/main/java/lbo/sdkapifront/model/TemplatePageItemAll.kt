package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * All fields default to null; nothing here ties type to which reference is filled.
 */
data class TemplatePageItemAll(
    @Json(name = "type") var type: String? = null,
    @Json(name = "id") var id: Long? = null,
    @Json(name = "rank") var rank: Long? = null,
    @Json(name = "template") var template: Template? = null,
    @Json(name = "url") var url: Url? = null,
    @Json(name = "brand") var brand: Brand? = null,
    @Json(name = "artist") var artist: Artist? = null,
)
