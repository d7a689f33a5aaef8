/*
 * Page entry decoded by Moshi with a type label, id, rank and nested Template, Url, Brand and
 * Artist objects, each defaulting to null when its key is absent.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class TemplatePageItemAll(
    @JsonName(name = "type") var type: String? = null,
    @JsonName(name = "id") var id: Long? = null,
    @JsonName(name = "rank") var rank: Long? = null,
    @JsonName(name = "template") var template: Template? = null,
    @JsonName(name = "url") var url: Url? = null,
    @JsonName(name = "brand") var brand: Brand? = null,
    @JsonName(name = "artist") var artist: Artist? = null,
)
