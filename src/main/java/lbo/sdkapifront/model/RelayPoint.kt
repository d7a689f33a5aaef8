package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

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

    @g_2(name = "address1")
    var address1: String,

    @g_2(name = "countryCode")
    var countryCode: String,

    @g_2(name = "zipCode")
    var zipCode: String,

    @g_2(name = "distanceInMeters")
    var distanceInMeters: Int,

    @g_2(name = "latitude")
    var latitude: Float,

    @g_2(name = "longitude")
    var longitude: Float,

    @g_2(name = "identifier")
    var identifier: String,

    @g_2(name = "city")
    var city: String,

    @g_2(name = "name")
    var name: String,

    @g_2(name = "maxWeightInKg")
    var maxWeightInKg: Int,

    @g_2(name = "relayType")
    var relayType: String,

    @g_2(name = "schedules")
    var schedules: List<RelayPointSchedule>,

    @g_2(name = "accessible")
    var accessible: Boolean? = null,

    @g_2(name = "address2")
    var address2: String? = null,

    @g_2(name = "address3")
    var address3: String? = null,

    @g_2(name = "countryName")
    var countryName: String? = null,

    @g_2(name = "mapsUrl")
    var mapsUrl: String? = null

)
