package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * The JSON keys carry a leading underscore, unlike the Kotlin property names.
 */
data class UserCredentials(
    @Json(name = "_username") var username: String,
    @Json(name = "_password") var password: String
)
