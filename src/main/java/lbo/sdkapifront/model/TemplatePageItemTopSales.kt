/*
 * Moshi-mapped page item that combines a type, id and rank with an optional Url, Brand and Artist;
 * each property is nullable and defaults to null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class TemplatePageItemTopSales(
    @Json(name = "type")
    var type: String? = null,
    @Json(name = "id")
    var id: Long? = null,
    @Json(name = "rank")
    var rank: Long? = null,
    @Json(name = "url")
    var url: Url? = null,
    @Json(name = "brand")
    var brand: Brand? = null,
    @Json(name = "artist")
    var artist: Artist? = null
)
