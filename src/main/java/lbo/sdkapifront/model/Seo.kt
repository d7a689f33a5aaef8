/*
 * Holds SEO text mapped to and from JSON by Moshi, where each @Json name fixes the JSON key
 * independently of the Kotlin property name.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Only title and description are required; every other field defaults to null in the constructor.
 */
data class Seo(

    @Json(name = "title")
    var title: String,
    @Json(name = "description")
    var description: String,
    @Json(name = "header")
    var header: String? = null,
    @Json(name = "footer")
    var footer: String? = null,
    @Json(name = "h1")
    var h1: String? = null,
    @Json(name = "h1Sections")
    var h1Sections: List<String>? = null,
    @Json(name = "alternateUrls")
    var alternateUrls: List<AlternateUrl>? = null,
)
