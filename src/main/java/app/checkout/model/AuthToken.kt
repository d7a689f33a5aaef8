/*
 * Holds an access token and a refresh token, either of which may be null.
 */
package app.checkout.model

data class AuthToken(
    val accessToken: String?,
    val refreshToken: String?
)
