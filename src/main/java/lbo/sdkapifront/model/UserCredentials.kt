package lbo.sdkapifront.model

import json.JsonName

/**
 * The JSON keys carry a leading underscore, unlike the Kotlin property names.
 */
data class UserCredentials(
    @JsonName("_username") var username: String,
    @JsonName("_password") var password: String
)
