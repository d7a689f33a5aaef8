package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * score, text and customerPseudo are required; id, created and store may be null.
 */
data class ProductScore(
    @Json(name = "score") var score: Score,
    @Json(name = "text") var text: String,
    @Json(name = "customerPseudo") var customerPseudo: String,
    @Json(name = "id") var id: Long? = null,
    @Json(name = "created") var created: String? = null,
    @Json(name = "store") var store: String? = null
)
