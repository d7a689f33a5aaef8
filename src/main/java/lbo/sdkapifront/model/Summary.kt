/*
 * Wraps the JSON summaryItems list, which is null when not passed.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Summary(
    @Json(name = "summaryItems") var summaryItems: List<SummaryItem>? = null
)
