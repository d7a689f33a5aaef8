/*
 * Holds a customer record whose properties map to JSON keys through Moshi. Civility, lastName,
 * firstName and email are non-null and have no defaults, so callers must always supply them.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Building one in code without a birthday gives the text 1970-01-01 rather than null. Every other
 * optional field defaults to null.
 */
data class CustomerResponse (

    @Json(name = "civility")
    var civility: kotlin.Int,

    @Json(name = "lastName")
    var lastName: kotlin.String,

    @Json(name = "firstName")
    var firstName: kotlin.String,

    @Json(name = "email")
    var email: kotlin.String,

    @Json(name = "id")
    var id: kotlin.Long? = null,

    @Json(name = "birthday")
    var birthday: kotlin.String? = "1970-01-01",

    @Json(name = "status")
    var status: kotlin.Int? = null,

    @Json(name = "country")
    var country: kotlin.Long? = null,

    @Json(name = "roles")
    var roles: kotlin.collections.List<kotlin.String>? = null,

    @Json(name = "password")
    var password: kotlin.String? = null,

    @Json(name = "facebook")
    var facebook: kotlin.String? = null,

    @Json(name = "appleId")
    var appleId: kotlin.String? = null

)
