/*
 * Moshi-mapped model that wraps a single required email string.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Newsletter(
    @param:Json(name = "email") var email: String,
)
