/*
 * Describes a payment entry read from JSON; only id is required, while rank, pictures, type, name
 * and description all default to null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Payment  constructor(
    @Json(name = "id")  var id: Long,
    @Json(name = "rank") var rank: Int? = null,
    @Json(name = "picture") var picture: String? = null,
    @Json(name = "mobilePicture") var mobilePicture: String? = null,
    @Json(name = "type") var type: String? = null,
    @Json(name = "name") var name: String? = null,
    @Json(name = "description") var description: String? = null
)
