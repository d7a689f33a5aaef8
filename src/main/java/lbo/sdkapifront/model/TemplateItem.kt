/*
 * Holds one content entry decoded from JSON by Moshi, each property bound to the same-named key
 * through the aliased Json annotation; image, alt text, link and title each have a Mobile
 * counterpart.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

/**
 * Every property is nullable and defaults to null, so an absent key leaves that field null instead
 * of failing the decode.
 */
data class TemplateItem(
    @JsonName(name = "position") var position: Int? = null,
    @JsonName(name = "title") var title: String? = null,
    @JsonName(name = "image") var image: String? = null,
    @JsonName(name = "altText") var altText: String? = null,
    @JsonName(name = "imageMobile") var imageMobile: String? = null,
    @JsonName(name = "altTextMobile") var altTextMobile: String? = null,
    @JsonName(name = "link") var link: String? = null,
    @JsonName(name = "linkMobile") var linkMobile: String? = null,
    @JsonName(name = "titleMobile") var titleMobile: String? = null,
    @JsonName(name = "creativeVersion") var creativeVersion: String? = null,
)
