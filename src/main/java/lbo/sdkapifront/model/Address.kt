/*
 * Postal address mapped to JSON through Moshi names; the eight leading fields (civility, last and
 * first name, street, zip code, city, country ISO code, phone number) have no defaults and must be
 * given.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

/**
 * Of the eight optional fields, seven default to null, while default starts as false though its
 * type still admits null.
 */
data class Address(

    @JsonName(name = "civility")
    var civility: Int,

    @JsonName(name = "lastName")
    var lastName: String,

    @JsonName(name = "firstName")
    var firstName: String,

    @JsonName(name = "street")
    var street: String,

    @JsonName(name = "zipCode")
    var zipCode: String,

    @JsonName(name = "city")
    var city: String,

    @JsonName(name = "countryIsoCode2")
    var countryIsoCode2: String,

    @JsonName(name = "phoneNumber")
    var phoneNumber: String,

    @JsonName(name = "id")
    var id: Long? = null,

    @JsonName(name = "label")
    var label: String? = null,

    @JsonName(name = "streetDetails")
    var streetDetails: String? = null,

    @JsonName(name = "state")
    var state: String? = null,

    @JsonName(name = "countryName")
    var countryName: String? = null,

    @JsonName(name = "activeCountry")
    var activeCountry: Boolean? = null,

    @JsonName(name = "company")
    var company: String? = null,

    @JsonName(name = "default")
    var default: Boolean? = false
)
