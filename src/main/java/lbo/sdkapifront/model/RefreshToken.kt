package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Contains the needed refresh token to retrieve a new access token.
 *
 * @property refreshToken - The refresh token needed to retrieve a new access token.
 * @constructor Creates [RefreshToken] entity
 */
data class RefreshToken(

    @Json(name = "refresh_token")
    var refreshToken: String

)
