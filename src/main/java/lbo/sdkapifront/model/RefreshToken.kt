package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Contains the needed refresh token to retrieve a new access token.
 *
 * @property refreshToken - The refresh token needed to retrieve a new access token.
 * @constructor Creates [RefreshToken] entity
 */
data class RefreshToken(

    @g_2(name = "refresh_token")
    var refreshToken: String

)
