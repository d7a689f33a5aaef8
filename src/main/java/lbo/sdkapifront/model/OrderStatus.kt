package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Both fields default to null, so an empty status is valid.
 */
data class OrderStatus constructor(
    @Json(name = "id")
    var id: Long? = null,

    @Json(name = "name")
    var name: String? = null

)
