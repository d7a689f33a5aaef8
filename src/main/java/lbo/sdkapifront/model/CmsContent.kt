package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Only the desktop and mobile content may be absent; both default to null.
 */
data class CmsContent(
    @g_2(name = "name")
    var name: String,

    @g_2(name = "metaTitle")
    var metaTitle: String,

    @g_2(name = "metaDescription")
    var metaDescription: String,

    @g_2(name = "desktopContent")
    var desktopContent: String? = null,

    @g_2(name = "mobileContent")
    var mobileContent: String? = null
)
