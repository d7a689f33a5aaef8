/*
 * Moshi-mapped text for a target and locale; all three strings are non-null with no defaults, so
 * each must be supplied.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Translation(
    @Json(name = "target")
    var target: String,
    @Json(name = "locale")
    var locale: String,
    @Json(name = "content")
    var content: String
)
