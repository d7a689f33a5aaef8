/*
 * Models a relay point's location as JSON fields mapped by Moshi: street line, postcode, city,
 * country code and coordinates.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Every property is non-null and has no default, so each must be supplied when the object is
 * created.
 */
data class RelayPointAddress(

    @Json(name = "address1")
    var address1: String,

    @Json(name = "zipCode")
    var zipCode: String,

    @Json(name = "city")
    var city: String,

    @Json(name = "countryCode")
    var countryCode: String,

    @Json(name = "latitude")
    var latitude: Float,

    @Json(name = "longitude")
    var longitude: Float

)
