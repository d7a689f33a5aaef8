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

/** Analytics that records nothing. */
fun noTracking(): app.analytics.AnalyticsTracker =
    java.lang.reflect.Proxy.newProxyInstance(
        app.analytics.AnalyticsTracker::class.java.classLoader,
        arrayOf(app.analytics.AnalyticsTracker::class.java),
    ) { _, _, _ -> null } as app.analytics.AnalyticsTracker

/** Translations that give back their key, so a text shows which key it came from. */
fun keysAsTexts(): app.translation.Translator =
    java.lang.reflect.Proxy.newProxyInstance(
        app.translation.Translator::class.java.classLoader,
        arrayOf(app.translation.Translator::class.java),
    ) { _, method, args -> if (method.name == "translate" || method.name == "getTranslation") args[0] else null } as app.translation.Translator

/** The store settings of a build with the default store only. */
class NoStore : store.StoreRepository {
    override suspend fun refreshStores() = app.result.ApiResult.Success(emptyList<app.checkout.model.StoreConfig>())

    override fun getStore(): app.checkout.model.StoreConfig? = null

    override suspend fun resetStoreData(store: app.checkout.model.StoreConfig) = Unit
}
