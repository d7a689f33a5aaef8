package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Only id is required; every other field defaults to null, so Payment(id) is valid.
 */
data class Payment  constructor(
    @g_2(name = "id")  var id: Long,
    @g_2(name = "rank") var rank: Int? = null,
    @g_2(name = "picture") var picture: String? = null,
    @g_2(name = "mobilePicture") var mobilePicture: String? = null,
    @g_2(name = "type") var type: String? = null,
    @g_2(name = "name") var name: String? = null,
    @g_2(name = "description") var description: String? = null
)
