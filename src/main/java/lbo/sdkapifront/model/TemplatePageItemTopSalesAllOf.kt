/*
 * Moshi-mapped holder of only the optional Url, Brand and Artist, each defaulting to null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class TemplatePageItemTopSalesAllOf(
    @Json(name = "url")
    var url: Url? = null,
    @Json(name = "brand")
    var brand: Brand? = null,
    @Json(name = "artist")
    var artist: Artist? = null
)
