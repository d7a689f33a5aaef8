package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Every field defaults to null, so PageFilter() is a filter with nothing set; each field narrows
 * independently.
 */
data class PageFilter  (
    @g_2(name = "categories")  var categories: List<Long>? = null,
    @g_2(name = "brands")  var brands: List<Long>? = null,
    @g_2(name = "artists")  var artists: List<Long>? = null,
    @g_2(name = "products")  var products: List<Long>? = null,
    @g_2(name = "sexes") var sexes: List<String>? = null,
    @g_2(name = "ranges") var ranges: List<Long>? = null,
    @g_2(name = "kinds") var kinds: List<Long>? = null,
    @g_2(name = "params") var params: Map<String, String>? = null,
    @g_2(name = "cmsPage")  var cmsPage: String? = null,
    @g_2(name = "templatePage")  var templatePage: String? = null
)
