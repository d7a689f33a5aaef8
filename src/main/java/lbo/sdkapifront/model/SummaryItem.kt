/*
 * One summary entry: name and firstLetter must be given, while url and label default to null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class SummaryItem(
    @Json(name = "name") var name: String,
    @Json(name = "firstLetter") var firstLetter: String,
    @Json(name = "url") var url: Url? = null,
    @Json(name = "label") var label: String? = null
)
