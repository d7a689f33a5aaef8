package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * parent and active default to false; backLink also defaults to false but may be null.
 */
data class Bubble(
        @Json(name = "name") var name: String,
        @Json(name = "title") var title: String,
        @Json(name = "url") var url: Url,
        @Json(name = "parent") var parent: Boolean = false,
        @Json(name = "active") var active: Boolean = false,
        @Json(name = "backLink") var backLink: Boolean? = false
)
