package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Retrieves the data we have on a relay point.
 *
 * @property address1 - string, Contains line 1 of the relay point address.
 * @property countryCode - string, Contains the relay point country code.
 * @property zipCode - string, Contains the relay point postcode.
 * @property distanceInMeters - integer, Contains the distance in meters to the relay point.
 * @property latitude - float, Contains the relay point latitude.
 * @property longitude - float, Contains the relay point longitude.
 * @property identifier - string, Contains the identifier of the relay point.
 * @property city - string, Contains the relay point city.
 * @property name - string, Contains the name of the relay point.
 * @property maxWeightInKg - integer, Contains the maximum allowed weight in kg for a package in the relay point.
 * @property relayType - string, Contains the relay point type
 * @property schedules list of: [RelayPointSchedule], Contains the schedules of the relay point.
 * @property accessible - boolean, Indicates if the relay point is accessible.
 * @property address2 - string, Contains line 2 of the relay point address.
 * @property address3 - string, Contains line 3 of the relay point address.
 * @property countryName - string, Contains the relay point country name.
 * @property mapsUrl - string, Contains the URL to a map with the relay point location.
 * @constructor Creates [RelayPoint] entity
 */
data class RelayPoint(

    @Json(name = "address1")
    var address1: String,

    @Json(name = "countryCode")
    var countryCode: String,

    @Json(name = "zipCode")
    var zipCode: String,

    @Json(name = "distanceInMeters")
    var distanceInMeters: Int,

    @Json(name = "latitude")
    var latitude: Float,

    @Json(name = "longitude")
    var longitude: Float,

    @Json(name = "identifier")
    var identifier: String,

    @Json(name = "city")
    var city: String,

    @Json(name = "name")
    var name: String,

    @Json(name = "maxWeightInKg")
    var maxWeightInKg: Int,

    @Json(name = "relayType")
    var relayType: String,

    @Json(name = "schedules")
    var schedules: List<RelayPointSchedule>,

    @Json(name = "accessible")
    var accessible: Boolean? = null,

    @Json(name = "address2")
    var address2: String? = null,

    @Json(name = "address3")
    var address3: String? = null,

    @Json(name = "countryName")
    var countryName: String? = null,

    @Json(name = "mapsUrl")
    var mapsUrl: String? = null

)
