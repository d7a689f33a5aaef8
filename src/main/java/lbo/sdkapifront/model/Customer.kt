package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * The first four fields are required. When omitted, birthday becomes the string "1970-01-01" and
 * newsletter becomes false. Both are nullable, so passing null explicitly keeps null.
 */
data class Customer(

    @Json(name = "civility")
    var civility: Int,

    @Json(name = "lastName")
    var lastName: String,

    @Json(name = "firstName")
    var firstName: String,

    @Json(name = "email")
    var email: String,

    @Json(name = "id")
    var id: Long? = null,

    @Json(name = "birthday")
    var birthday: String? = "1970-01-01",

    @Json(name = "status")
    var status: Int? = null,

    @Json(name = "country")
    var country: Long? = null,

    @Json(name = "newsletter")
    var newsletter: Boolean? = false,

    @Json(name = "roles")
    var roles: List<String>? = null,

    @Json(name = "password")
    var password: String? = null,

    @Json(name = "facebook")
    var facebook: String? = null,

    @Json(name = "appleId")
    var appleId: String? = null

)
