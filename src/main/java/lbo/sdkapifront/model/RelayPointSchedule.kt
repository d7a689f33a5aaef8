/*
 * Pairs a day number with optional opening-hours text for a relay point.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class RelayPointSchedule(

    @Json(name = "day")
    var day : Int,
    @Json(name = "openingHours")
    var openingHours : String? = null
)
