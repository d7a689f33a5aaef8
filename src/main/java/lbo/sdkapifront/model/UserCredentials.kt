/*
 * Login pair whose JSON keys are _username and _password, not the property names.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class UserCredentials(
    @JsonName(name = "_username") var username: String,
    @JsonName(name = "_password") var password: String
)
