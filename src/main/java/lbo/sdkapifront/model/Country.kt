package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * All three fields are required; none has a default or accepts null.
 */
data class Country
(
    @g_2(name = "id")
    var id: Int,

    @g_2(name = "isoCode")
    var isoCode: String,

    @g_2(name = "name")
    var name: String
)
