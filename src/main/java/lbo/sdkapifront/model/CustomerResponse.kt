package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * civility, lastName, firstName and email have no default and must be supplied. The rest default
 * to null, except birthday, which defaults to "1970-01-01" instead.
 */
data class CustomerResponse (

    @g_2(name = "civility")
    var civility: kotlin.Int,

    @g_2(name = "lastName")
    var lastName: kotlin.String,

    @g_2(name = "firstName")
    var firstName: kotlin.String,

    @g_2(name = "email")
    var email: kotlin.String,

    @g_2(name = "id")
    var id: kotlin.Long? = null,

    @g_2(name = "birthday")
    var birthday: kotlin.String? = "1970-01-01",

    @g_2(name = "status")
    var status: kotlin.Int? = null,

    @g_2(name = "country")
    var country: kotlin.Long? = null,

    @g_2(name = "roles")
    var roles: kotlin.collections.List<kotlin.String>? = null,

    @g_2(name = "password")
    var password: kotlin.String? = null,

    @g_2(name = "facebook")
    var facebook: kotlin.String? = null,

    @g_2(name = "appleId")
    var appleId: kotlin.String? = null

)
