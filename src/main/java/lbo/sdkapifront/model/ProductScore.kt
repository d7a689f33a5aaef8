/*
 * Moshi-mapped customer review; score, text and customerPseudo are required, while id, created and
 * store default to null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class ProductScore(
    @JsonName(name = "score") var score: Score,
    @JsonName(name = "text") var text: String,
    @JsonName(name = "customerPseudo") var customerPseudo: String,
    @JsonName(name = "id") var id: Long? = null,
    @JsonName(name = "created") var created: String? = null,
    @JsonName(name = "store") var store: String? = null
)
