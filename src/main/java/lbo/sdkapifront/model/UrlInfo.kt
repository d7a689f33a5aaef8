/*
 * Moshi-mapped URL lookup result with a required code, and optional page info and URL objects.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class UrlInfo(
    @JsonName(name = "code") var code: Int,
    @JsonName(name = "pageInfo") var pageInfo: PageInfo? = null,
    @JsonName(name = "url") var url: Url? = null
)
