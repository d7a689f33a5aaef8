/*
 * Moshi model of a label with type, name and integer rank.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class MarketLabel (
        @Json(name = "type") var type: String,
        @Json(name = "name") var name: String,
        @Json(name = "rank") var rank: Int
)
