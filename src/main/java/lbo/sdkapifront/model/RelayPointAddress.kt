package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Address and coordinates of a relay point; every field is required, without defaults.
 */
data class RelayPointAddress(

    @g_2(name = "address1")
    var address1: String,

    @g_2(name = "zipCode")
    var zipCode: String,

    @g_2(name = "city")
    var city: String,

    @g_2(name = "countryCode")
    var countryCode: String,

    @g_2(name = "latitude")
    var latitude: Float,

    @g_2(name = "longitude")
    var longitude: Float

)
