package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * A cyclic relative chain would make toString and hashCode recurse endlessly.
 */
data class Category(
    @Json(name = "id")
    var id: Long,
    @Json(name = "name")
    var name: String,

    @Json(name = "slug")
    var slug: String? = null,
    @Json(name = "relative")
    var relative: Category? = null
)
