/*
 * Logs customers in through AuthApi, and useToken puts the token into the shared
 * ApiClient.settings headers so every later AccountApi call carries it; signOut clears those
 * headers after each test. The tests cover a token and its refreshed replacement both reading the
 * signed-in customer, and a refresh token that works only once. They also cover a 401 with a JSON
 * message for a wrong password and for a call sent with no token. Last, a password change is
 * refused with 422 naming passwordToReplace until the current password is given, after which only
 * the new password logs in.
 */
package api

import android.app.Application
import infrastructure.ApiClient
import infrastructure.ClientErrorResponse
import infrastructure.ClientException
import lbo.sdkapifront.model.Password
import lbo.sdkapifront.model.RefreshToken
import lbo.sdkapifront.model.UserCredentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/** Sign-in and the calls made with its token, through AuthApi and AccountApi. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {
    @get:Rule
    val stub = StubServerRule()

    @After
    fun signOut() {
        ApiClient.settings.tokenHeaders.clear()
        ApiClient.settings.prefixHeaders.clear()
    }

    /** Sends the token with every call, as ApiUtils.setApiAuthorizationCredentials does. */
    private fun useToken(token: String?) {
        ApiClient.settings.prefixHeaders["Authorization"] = "Bearer"
        // The !! fails the test at once when login or refresh gave no token.
        ApiClient.settings.tokenHeaders["Authorization"] = token!!
    }

    @Test
    fun callsMadeWithTheTokenSeeTheSignedInCustomer() {
        val auth = AuthApi(stub.apiUrl())
        val tokens = auth.login(UserCredentials("paul@example.com", "Passw0rd!"))
        useToken(tokens.token)
        val account = AccountApi(stub.apiUrl())

        assertEquals("paul@example.com", account.getCustomer().email)
        assertEquals(listOf("Bruxelles"), account.getAddresses().map { it.city })

        // the refresh token gives a new token that works the same, and is spent once used
        useToken(auth.refresh(RefreshToken(tokens.refreshToken!!)).token)
        assertEquals("Durand", account.customer().lastName)
        // The refresh above spent this refresh token, so using it again is refused with 401.
        assertEquals(401, assertThrows(ClientException::class.java) { auth.refresh(RefreshToken(tokens.refreshToken!!)) }.statusCode)
    }

    @Test
    fun aWrongPasswordOrNoTokenIsRefused() {
        val refused = assertThrows(ClientException::class.java) {
            AuthApi(stub.apiUrl()).login(UserCredentials("marie@example.com", "secret123!"))
        }
        assertEquals(401, refused.statusCode)
        // The refused password differs from the stored one only in the case of its first letter,
        // so matching is case-sensitive.
        assertTrue((refused.response as ClientErrorResponse<*>).body!!.contains("\"message\""))

        // This test sets no token, and signOut cleared any earlier one, so the call goes out
        // unauthenticated.
        assertEquals(401, assertThrows(ClientException::class.java) { AccountApi(stub.apiUrl()).getCustomer() }.statusCode)
    }

    @Test
    fun aPasswordChangeNeedsTheCurrentPassword() {
        val auth = AuthApi(stub.apiUrl())
        useToken(auth.login(UserCredentials("marie@example.com", "Secret123!")).token)
        val account = AccountApi(stub.apiUrl())

        val wrongOld = assertThrows(ClientException::class.java) { account.changePassword(Password("Secret123?", "Another456")) }
        assertEquals(422, wrongOld.statusCode)
        assertTrue((wrongOld.response as ClientErrorResponse<*>).body!!.contains("\"property_path\":\"passwordToReplace\""))

        account.changePassword(Password("Secret123!", "Another456"))
        // Logging in with the new password and reading the customer shows the new credentials
        // reach the same account, id 1.
        assertEquals(1L, auth.login(UserCredentials("marie@example.com", "Another456")).let {
            useToken(it.token)
            account.getCustomer().id
        })
        assertEquals(401, assertThrows(ClientException::class.java) { auth.login(UserCredentials("marie@example.com", "Secret123!")) }.statusCode)
    }
}
