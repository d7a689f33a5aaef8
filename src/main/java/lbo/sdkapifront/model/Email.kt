package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * email is required and non-null. Nothing here checks that it is well formed.
 */
data class Email (

    @g_2(name = "email")
    var email: kotlin.String

)
