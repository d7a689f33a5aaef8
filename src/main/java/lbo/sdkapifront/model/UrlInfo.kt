package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Only code has no default; pageInfo and url default to null.
 */
data class UrlInfo(
    @Json(name = "code") var code: Int,
    @Json(name = "pageInfo") var pageInfo: PageInfo? = null,
    @Json(name = "url") var url: Url? = null
)
