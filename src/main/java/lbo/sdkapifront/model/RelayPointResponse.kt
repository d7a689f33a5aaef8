package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Only logo has a default, so every other field must be given when constructing this class.
 */
data class RelayPointResponse(

    @g_2(name = "carrierId")
    var carrierId : Long,
    @g_2(name = "name")
    var name : String,
    @g_2(name = "address")
    var address : RelayPointAddress,
    @g_2(name = "distance")
    var distance : Long,
    @g_2(name = "identifier")
    var identifier : String,
    @g_2(name = "relayType")
    var relayType : String,
    @g_2(name = "schedules")
    var schedules : List<RelayPointSchedule>,
    @g_2(name = "logo")
    var logo : String? = null
)
