package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * id and name are required; only logoUrl may be left null.
 */
data class Artist(

    @g_2(name = "id")
    var id: Long,

    @g_2(name = "name")
    var name: String,

    @g_2(name = "logoUrl")
    var logoUrl: String? = null,
)
