package lbo.sdkapifront.model

import json.JsonName

/**
 * Only code has no default; pageInfo and url default to null.
 */
data class UrlInfo(
    @JsonName("code") var code: Int,
    @JsonName("pageInfo") var pageInfo: PageInfo? = null,
    @JsonName("url") var url: Url? = null
)
