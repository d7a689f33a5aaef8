/*
 * Holds optional page filter criteria: Long lists, sex strings, free string key-value params, and
 * CMS or template page names; every field defaults to null, so any subset may appear.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class PageFilter  (
    @Json(name = "categories")  var categories: List<Long>? = null,
    @Json(name = "brands")  var brands: List<Long>? = null,
    @Json(name = "artists")  var artists: List<Long>? = null,
    @Json(name = "products")  var products: List<Long>? = null,
    @Json(name = "sexes") var sexes: List<String>? = null,
    @Json(name = "ranges") var ranges: List<Long>? = null,
    @Json(name = "kinds") var kinds: List<Long>? = null,
    @Json(name = "params") var params: Map<String, String>? = null,
    @Json(name = "cmsPage")  var cmsPage: String? = null,
    @Json(name = "templatePage")  var templatePage: String? = null
)
