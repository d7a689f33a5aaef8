/*
 * Holds two nullable JSON strings: passwordToReplace and its replacement, password.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Password  (
    @Json(name = "passwordToReplace")  var passwordToReplace: String?,
    @Json(name = "password")           var password: String?    // new password
)
