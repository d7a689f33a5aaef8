package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * openingHours defaults to null, so a schedule can be built from day alone.
 */
data class RelayPointSchedule(

    @g_2(name = "day")
    var day : Int,
    @g_2(name = "openingHours")
    var openingHours : String? = null
)
