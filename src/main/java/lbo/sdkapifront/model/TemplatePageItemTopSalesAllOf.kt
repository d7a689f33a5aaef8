package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Same url, brand and artist fields as TemplatePageItemTopSales, without type, id or rank.
 */
data class TemplatePageItemTopSalesAllOf(
    @g_2(name = "url")
    var url: Url? = null,
    @g_2(name = "brand")
    var brand: Brand? = null,
    @g_2(name = "artist")
    var artist: Artist? = null
)
