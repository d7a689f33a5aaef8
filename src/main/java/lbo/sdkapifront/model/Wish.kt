package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * product has no default and must be given; id defaults to null.
 */
data class Wish(
    @Json(name = "product") var product: Long,
    @Json(name = "id") var id: Long? = null
)
