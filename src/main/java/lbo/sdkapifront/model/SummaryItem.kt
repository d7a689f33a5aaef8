package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * name and firstLetter must be given; url and label default to null.
 */
data class SummaryItem(
    @g_2(name = "name") var name: String,
    @g_2(name = "firstLetter") var firstLetter: String,
    @g_2(name = "url") var url: Url? = null,
    @g_2(name = "label") var label: String? = null
)
