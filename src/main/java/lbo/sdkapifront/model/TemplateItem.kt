package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Every field defaults to null, so absent keys stay null; mobile fields are separate, with no
 * fallback to their unsuffixed counterparts.
 */
data class TemplateItem(
    @Json(name = "position") var position: Int? = null,
    @Json(name = "title") var title: String? = null,
    @Json(name = "image") var image: String? = null,
    @Json(name = "altText") var altText: String? = null,
    @Json(name = "imageMobile") var imageMobile: String? = null,
    @Json(name = "altTextMobile") var altTextMobile: String? = null,
    @Json(name = "link") var link: String? = null,
    @Json(name = "linkMobile") var linkMobile: String? = null,
    @Json(name = "titleMobile") var titleMobile: String? = null,
    @Json(name = "creativeVersion") var creativeVersion: String? = null,
)
