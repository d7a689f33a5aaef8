package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Both fields default to null, so an empty instance is allowed.
 */
data class CmsPage (

    @g_2(name = "name") var name: String? = null,
    @g_2(name = "key") var key: String? = null
)
