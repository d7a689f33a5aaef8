/*
 * Moshi-mapped record of a name, title and Url with three flags, each JSON key matching its
 * property name.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class Bubble(
        @JsonName(name = "name") var name: String,
        @JsonName(name = "title") var title: String,
        @JsonName(name = "url") var url: Url,
        @JsonName(name = "parent") var parent: Boolean = false,
        @JsonName(name = "active") var active: Boolean = false,
        @JsonName(name = "backLink") var backLink: Boolean? = false
)
