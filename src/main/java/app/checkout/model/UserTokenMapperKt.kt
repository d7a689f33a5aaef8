/*
 * Maps an SDK UserToken to an AuthToken, keeping both the token and the refresh token.
 */
package app.checkout.model

import lbo.sdkapifront.model.UserToken

fun UserToken.toAuthToken(): AuthToken {
    return AuthToken(token, refreshToken)
}
