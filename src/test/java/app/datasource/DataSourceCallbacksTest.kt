package app.datasource

import android.app.Application
import android.os.Looper
import api.AuthApi
import api.NewsletterApi
import api.ProductApi
import api.SettingsApi
import api.WishApi
import app.di2.SessionManager2
import com.lanlevio.lbo.base.ApiCallbackWrapper
import com.lanlevio.lbo.base.ApiUtils
import com.lanlevio.lbo.base.Callback
import com.lanlevio.lbo.base.ErrorResponseList
import lbo.sdkapifront.model.CustomerResponse
import lbo.sdkapifront.model.ProductScore
import lbo.sdkapifront.model.Score
import lbo.sdkapifront.model.Settings
import lbo.sdkapifront.model.UserCredentials
import lbo.sdkapifront.model.Wish
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/**
 * The callback data sources against the stub server: the answer reaches Callback.ok on the main
 * thread, and each kind of failure reaches Callback.nok as the list of errors ApiCallbackWrapper
 * parses from it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataSourceCallbacksTest {
    @get:Rule
    val stub = StubServerRule()

    @After
    fun signOut() = ApiUtils.clearAuthenticationCredentials()

    private class Recorder<T> : Callback<T> {
        var response: T? = null
        var errors: ErrorResponseList? = null
        var onMainThread = false

        override fun ok(response: T) {
            this.response = response
            onMainThread = Looper.myLooper() == Looper.getMainLooper()
        }

        override fun nok(errors: ErrorResponseList) {
            this.errors = errors
            onMainThread = Looper.myLooper() == Looper.getMainLooper()
        }

        /** Runs the main looper until the call has answered. */
        fun await(): Recorder<T> {
            val deadline = System.currentTimeMillis() + 10_000
            while (response == null && errors == null) {
                check(System.currentTimeMillis() < deadline) { "no answer" }
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            return this
        }
    }

    private fun newsletter() = NewsletterDataSource(NewsletterApi(stub.apiUrl()), SettingsApi(stub.apiUrl()))

    @Test
    fun theAnswerReachesOkOnTheMainThread() {
        val settings = Recorder<Settings>()
        newsletter().requestSettings(ApiCallbackWrapper(settings))

        settings.await()
        assertEquals("1.0.100", settings.response!!.minimumVersionAndroid)
        assertNull(settings.errors)
        assertTrue(settings.onMainThread)
    }

    @Test
    fun aRefusedCallGivesTheErrorOfItsBody() {
        val wish = Recorder<Wish>()
        WishDataSource(WishApi(stub.apiUrl())).sendWish(Wish(product = 101), ApiCallbackWrapper(wish))

        val error = wish.await().errors!!.errorResponses.single()
        assertEquals(401, error.code)
        assertEquals("JWT Token not found", error.message)
        assertEquals(401, (ErrorResponseList.getException(wish.errors) as infrastructure.ClientException).statusCode)
    }

    @Test
    fun aRejectedFormGivesOneErrorPerField() {
        val token = AuthApi(stub.apiUrl()).login(UserCredentials("paul@example.com", "Passw0rd!")).token
        ApiUtils.setApiAuthorizationCredentials(SignedIn(token!!))

        val rated = Recorder<ProductScore>()
        val wrapper = ApiCallbackWrapper(rated)
        ProductDataSource(ProductApi(stub.apiUrl()))
            .requestProductScore(101, ProductScore(Score(999, 5, "?"), "", ""), wrapper, wrapper)

        val errors = rated.await().errors!!.errorResponses
        assertEquals(listOf("text", "customerPseudo", "score"), errors.map { it.property_path })
        assertEquals(setOf(422), errors.map { it.code }.toSet())
    }

    @Test
    fun duringMaintenanceTheErrorIsA503WithoutMessage() {
        stub.admin("maintenance?on=true")
        val settings = Recorder<Settings>()
        newsletter().requestSettings(ApiCallbackWrapper(settings))

        val error = settings.await().errors!!.errorResponses.single()
        assertEquals(503, error.code)
        assertEquals("", error.message)
    }

    /** A signed-in session, as ApiUtils reads it. */
    private class SignedIn(private val token: String) : SessionManager2 {
        override fun getToken() = token
        override fun isLoggedIn() = true
        override fun fetchCustomer(callback: Callback<CustomerResponse>) = throw UnsupportedOperationException()
        override fun logout() = throw UnsupportedOperationException()
        override fun refreshToken(callback: Callback<Boolean>) = throw UnsupportedOperationException()
        override fun setRefreshToken(str: String) = throw UnsupportedOperationException()
        override fun setToken(str: String) = throw UnsupportedOperationException()
    }
}
