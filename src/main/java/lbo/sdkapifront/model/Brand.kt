package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * id and name are required; logoUrl defaults to null.
 */
data class Brand(

    @g_2(name = "id")
    var id: Long,

    @g_2(name = "name")
    var name: String,

    @g_2(name = "logoUrl")
    var logoUrl: String? = null

)
