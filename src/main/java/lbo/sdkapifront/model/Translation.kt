package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * No defaults: target, locale and content must all be given, non-null.
 */
data class Translation(
    @g_2(name = "target")
    var target: String,
    @g_2(name = "locale")
    var locale: String,
    @g_2(name = "content")
    var content: String
)
