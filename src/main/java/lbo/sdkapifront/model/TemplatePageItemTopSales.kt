package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Nothing here requires url, brand or artist to be set.
 */
data class TemplatePageItemTopSales(
    @g_2(name = "type")
    var type: String? = null,
    @g_2(name = "id")
    var id: Long? = null,
    @g_2(name = "rank")
    var rank: Long? = null,
    @g_2(name = "url")
    var url: Url? = null,
    @g_2(name = "brand")
    var brand: Brand? = null,
    @g_2(name = "artist")
    var artist: Artist? = null
)
