package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * All three fields are required; none has a default value.
 */
data class MarketLabel (
        @g_2(name = "type") var type: String,
        @g_2(name = "name") var name: String,
        @g_2(name = "rank") var rank: Int
)
