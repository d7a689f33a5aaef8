/*
 * Describes a category with a required id and name and an optional slug; relative nests another
 * Category, so categories can chain.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class Category(
    @JsonName(name = "id")
    var id: Long,
    @JsonName(name = "name")
    var name: String,

    @JsonName(name = "slug")
    var slug: String? = null,
    @JsonName(name = "relative")
    var relative: Category? = null
)
