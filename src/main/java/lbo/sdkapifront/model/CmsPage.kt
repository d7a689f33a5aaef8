/*
 * Moshi-mapped pair of page name and key, both nullable and defaulting to null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class CmsPage (

    @Json(name = "name") var name: String? = null,
    @Json(name = "key") var key: String? = null
)
