/*
 * Holds a customer record that Moshi maps under JSON keys matching the property names. Civility,
 * last name, first name and email must be passed to the constructor, while every other field is
 * nullable and has a default.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

/**
 * When not supplied, birthday is the string 1970-01-01, newsletter is false, and the remaining
 * optional fields are null.
 */
data class Customer(

    @JsonName(name = "civility")
    var civility: Int,

    @JsonName(name = "lastName")
    var lastName: String,

    @JsonName(name = "firstName")
    var firstName: String,

    @JsonName(name = "email")
    var email: String,

    @JsonName(name = "id")
    var id: Long? = null,

    @JsonName(name = "birthday")
    var birthday: String? = "1970-01-01",

    @JsonName(name = "status")
    var status: Int? = null,

    @JsonName(name = "country")
    var country: Long? = null,

    @JsonName(name = "newsletter")
    var newsletter: Boolean? = false,

    @JsonName(name = "roles")
    var roles: List<String>? = null,

    @JsonName(name = "password")
    var password: String? = null,

    @JsonName(name = "facebook")
    var facebook: String? = null,

    @JsonName(name = "appleId")
    var appleId: String? = null

)
