package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * link is nullable and defaults to null, so Deeplink() with no arguments is valid.
 */
data class Deeplink (

    @g_2(name = "link")
    var link: kotlin.String? = null

)
