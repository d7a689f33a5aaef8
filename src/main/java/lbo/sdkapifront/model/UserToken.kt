package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Both tokens default to null; refreshToken maps to the snake_case key refresh_token.
 */
data class UserToken(
    @Json(name = "token") var token: String? = null,
    @Json(name = "refresh_token") var refreshToken: String? = null
)
