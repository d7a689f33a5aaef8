package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * summaryItems defaults to null, which stays distinct from an empty list.
 */
data class Summary(
    @g_2(name = "summaryItems") var summaryItems: List<SummaryItem>? = null
)
