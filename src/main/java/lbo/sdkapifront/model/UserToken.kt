package lbo.sdkapifront.model

import json.JsonName

/**
 * Both tokens default to null; refreshToken maps to the snake_case key refresh_token.
 */
data class UserToken(
    @JsonName("token") var token: String? = null,
    @JsonName("refresh_token") var refreshToken: String? = null
)
