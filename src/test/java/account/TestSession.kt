package account

import app.di2.SessionManager2
import com.lanlevio.lbo.base.Callback
import lbo.sdkapifront.model.CustomerResponse

/** The tokens of one signed-in customer, kept in memory; a refresh keeps them as they are. */
class TestSession : SessionManager2 {
    private var token: String? = null
    private var refreshToken: String? = null

    override fun fetchCustomer(callback: Callback<CustomerResponse>) = throw UnsupportedOperationException()

    override fun getToken(): String? = token

    override fun isLoggedIn(): Boolean = !token.isNullOrEmpty()

    override fun logout() {
        token = null
        refreshToken = null
    }

    override fun refreshToken(callback: Callback<Boolean>) = callback.ok(true)

    override fun setRefreshToken(str: String?) {
        refreshToken = str
    }

    override fun setToken(str: String?) {
        token = str
    }
}
