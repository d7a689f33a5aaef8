package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * title and altText are required non-null strings; only url may be null.
 */
data class BreadcrumbPart(
    @g_2(name = "title") var title: String, @g_2(name = "altText") var altText: String,
    @g_2(name = "url") var url: Url? = null

)
