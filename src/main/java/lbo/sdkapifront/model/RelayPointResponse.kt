/*
 * Holds one relay point with its nested address and list of opening schedules, mapped to and from
 * JSON by Moshi.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Logo is the only field that may be left out, defaulting to null.
 */
data class RelayPointResponse(

    @Json(name = "carrierId")
    var carrierId : Long,
    @Json(name = "name")
    var name : String,
    @Json(name = "address")
    var address : RelayPointAddress,
    @Json(name = "distance")
    var distance : Long,
    @Json(name = "identifier")
    var identifier : String,
    @Json(name = "relayType")
    var relayType : String,
    @Json(name = "schedules")
    var schedules : List<RelayPointSchedule>,
    @Json(name = "logo")
    var logo : String? = null
)
