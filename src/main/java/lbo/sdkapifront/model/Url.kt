package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Only scheme is optional; fullUrl is stored as given, not computed.
 */
data class Url(
    @g_2(name = "domain")
    var domain: String,
    @g_2(name = "port")
    var port: Int,
    @g_2(name = "path")
    var path: String,
    @g_2(name = "queryParams")
    var queryParams: Map<String, String>,
    @g_2(name = "fullUrl")
    var fullUrl: String,
    @g_2(name = "scheme")
    var scheme: String? = null
)
