package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Only altText is optional; title and url must always be given.
 */
data class FooterLink(
        @g_2(name = "title") var title: String,
        @g_2(name = "url") var url: Url,
        @g_2(name = "altText") var altText: String? = null
)
