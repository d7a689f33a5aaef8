/*
 * Moshi-mapped URL with its parts and the assembled fullUrl kept side by side; only scheme may be
 * null, and the query map holds one value per key.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Url(
    @Json(name = "domain")
    var domain: String,
    @Json(name = "port")
    var port: Int,
    @Json(name = "path")
    var path: String,
    @Json(name = "queryParams")
    var queryParams: Map<String, String>,
    @Json(name = "fullUrl")
    var fullUrl: String,
    @Json(name = "scheme")
    var scheme: String? = null
)
