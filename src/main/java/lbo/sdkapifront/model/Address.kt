package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * The first eight fields have no default and must always be given; the rest are optional and
 * default to null. "default" alone starts as false, so a new address counts as non-default unless
 * set.
 */
data class Address(

    @Json(name = "civility")
    var civility: Int,

    @Json(name = "lastName")
    var lastName: String,

    @Json(name = "firstName")
    var firstName: String,

    @Json(name = "street")
    var street: String,

    @Json(name = "zipCode")
    var zipCode: String,

    @Json(name = "city")
    var city: String,

    @Json(name = "countryIsoCode2")
    var countryIsoCode2: String,

    @Json(name = "phoneNumber")
    var phoneNumber: String,

    @Json(name = "id")
    var id: Long? = null,

    @Json(name = "label")
    var label: String? = null,

    @Json(name = "streetDetails")
    var streetDetails: String? = null,

    @Json(name = "state")
    var state: String? = null,

    @Json(name = "countryName")
    var countryName: String? = null,

    @Json(name = "activeCountry")
    var activeCountry: Boolean? = null,

    @Json(name = "company")
    var company: String? = null,

    @Json(name = "default")
    var default: Boolean? = false
)
