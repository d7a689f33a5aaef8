/*
 * Token pair, both nullable; the JSON key refresh_token maps to refreshToken.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class UserToken(
    @JsonName(name = "token") var token: String? = null,
    @JsonName(name = "refresh_token") var refreshToken: String? = null
)
