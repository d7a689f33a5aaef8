/*
 * Runs the callback-based data sources against the stub server and reads the results through
 * CallbackRecorder, whose await waits until ok or nok has been called. ApiCallbackWrapper sits
 * between each data source and the recorder: an answer goes to ok, and an exception goes to nok as
 * an ErrorResponseList. The cases are a 401 body, a 422 form with one entry per field, a non-JSON
 * body as one entry with code -1, and a maintenance 503 with an empty message. SessionManagerImpl
 * is built over PreferenceStore and AccountDataSource, and the last test checks that it stores a
 * refreshed token before calling back.
 */
package app.datasource

import android.app.Application
import api.AuthApi
import api.NewsletterApi
import api.ProductApi
import api.SettingsApi
import api.WishApi
import api.AccountApi
import app.di2.PreferenceStore
import app.di2.SessionManagerImpl
import com.lanlevio.lbo.base.ApiCallbackWrapper
import com.lanlevio.lbo.base.Callback
import com.lanlevio.lbo.base.ApiUtils
import com.lanlevio.lbo.base.CallbackRecorder
import com.lanlevio.lbo.base.ErrorResponseList
import infrastructure.ClientErrorResponse
import infrastructure.ClientException
import lbo.sdkapifront.model.CustomerResponse
import lbo.sdkapifront.model.ProductScore
import lbo.sdkapifront.model.Score
import lbo.sdkapifront.model.Settings
import lbo.sdkapifront.model.UserCredentials
import lbo.sdkapifront.model.Wish
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/**
 * The callback data sources against the stub server: the answer reaches Callback.ok on the main
 * thread, each kind of failure reaches Callback.nok as the list of errors ApiCallbackWrapper
 * parses from it, and the session keeps the token it refreshes through them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataSourceCallbacksTest {
    @get:Rule
    val stub = StubServerRule()

    @After
    fun signOut() = ApiUtils.clearAuthenticationCredentials()

    private fun newsletter() = NewsletterDataSource(NewsletterApi(stub.apiUrl()), SettingsApi(stub.apiUrl()))

    /**
     * A new session over the application's PreferenceStore on each call; tests set its tokens by
     * hand.
     */
    private fun session() = SessionManagerImpl(
        PreferenceStore(RuntimeEnvironment.getApplication()),
        AccountDataSource(AccountApi(stub.apiUrl()), AuthApi(stub.apiUrl())),
        null
    )

    @Test
    fun theAnswerReachesOkOnTheMainThread() {
        val settings = CallbackRecorder<Settings>()
        newsletter().requestSettings(ApiCallbackWrapper(settings))

        settings.await()
        assertEquals("1.0.100", settings.response!!.minimumVersionAndroid)
        assertNull(settings.errors)
        assertTrue(settings.onMainThread)
    }

    @Test
    fun aRefusedCallGivesTheErrorOfItsBody() {
        val wish = CallbackRecorder<Wish>()
        // No credentials are set here, so the server refuses the wish with its token-missing
        // message.
        WishDataSource(WishApi(stub.apiUrl())).sendWish(Wish(product = 101), ApiCallbackWrapper(wish))

        val error = wish.await().errors!!.errorResponses.single()
        assertEquals(401, error.code)
        assertEquals("JWT Token not found", error.message)
        // getException turns the error list back into a ClientException that keeps the 401 status.
        assertEquals(401, (ErrorResponseList.getException(wish.errors) as infrastructure.ClientException).statusCode)
    }

    @Test
    fun aRejectedFormGivesOneErrorPerField() {
        val session = session()
        session.setToken(AuthApi(stub.apiUrl()).login(UserCredentials("paul@example.com", "Passw0rd!")).token)
        // Installs the session's credentials for API calls; signOut clears them after the test.
        ApiUtils.setApiAuthorizationCredentials(session)

        val rated = CallbackRecorder<ProductScore>()
        val wrapper = ApiCallbackWrapper(rated)
        ProductDataSource(ProductApi(stub.apiUrl()))
            .requestProductScore(101, ProductScore(Score(999, 5, "?"), "", ""), wrapper, wrapper)

        val errors = rated.await().errors!!.errorResponses
        assertEquals(listOf("text", "customerPseudo", "score"), errors.map { it.property_path })
        assertEquals(setOf(422), errors.map { it.code }.toSet())
    }

    /** A refused form whose body is not JSON (a proxy's page) still ends at nok, so its screen stops waiting. */
    @Test
    fun aRefusalWhoseBodyIsNotJsonStillReachesNok() {
        val rated = CallbackRecorder<ProductScore>()
        ApiCallbackWrapper(rated).onErrorResponse(ClientException("Unprocessable", 422, ClientErrorResponse<Any>(body = "<html>Bad request</html>", statusCode = 422)))

        // The body cannot be parsed, so nok gets one error with code -1 instead of the 422 status.
        assertEquals(-1, rated.await().errors!!.errorResponses.single().code)
    }

    @Test
    fun duringMaintenanceTheErrorIsA503WithoutMessage() {
        stub.admin("maintenance?on=true")
        val settings = CallbackRecorder<Settings>()
        newsletter().requestSettings(ApiCallbackWrapper(settings))

        val error = settings.await().errors!!.errorResponses.single()
        assertEquals(503, error.code)
        // The 503 carries no message the wrapper can read, so the message is empty rather than
        // null.
        assertEquals("", error.message)
    }

    @Test
    fun aRefreshedTokenIsStoredAndSignsTheCustomerIn() {
        val session = session()
        val tokens = AuthApi(stub.apiUrl()).login(UserCredentials("paul@example.com", "Passw0rd!"))
        session.setToken(tokens.token)
        session.setRefreshToken(tokens.refreshToken)

        // A request retried from the callback already reads the new token.
        val refreshed = CallbackRecorder<Boolean>()
        var tokenInTheCallback: String? = null
        // Delegation forwards every call except ok, which records the token the session holds at
        // callback time before passing the result on.
        session.refreshToken(object : Callback<Boolean> by refreshed {
            override fun ok(response: Boolean) {
                tokenInTheCallback = session.token
                refreshed.ok(response)
            }
        })
        assertEquals(true, refreshed.await().response)
        assertNotEquals(tokens.token, session.token)
        assertEquals(session.token, tokenInTheCallback)

        val customer = CallbackRecorder<CustomerResponse>()
        // fetchCustomer goes out with the refreshed token, so reading the customer shows the new
        // token signs them in.
        session.fetchCustomer(customer)
        assertEquals("paul@example.com", customer.await().response!!.email)
    }
}
