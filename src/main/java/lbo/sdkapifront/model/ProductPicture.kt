package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * All four fields are required and non-null; none has a default.
 */
data class ProductPicture(
    @Json(name = "name") var name: String,
    @Json(name = "url") var url: String,
    @Json(name = "default") var default: Boolean,
    @Json(name = "rank") var rank: Int
)
