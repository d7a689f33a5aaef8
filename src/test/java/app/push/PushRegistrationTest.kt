/*
 * Checks that PushNotificationManager.sync registers with the Marketing Cloud SDK again only when
 * the saved registration day is missing or at least seven days old. The SDK is started before each
 * test. A selected store is saved in StoreLocalStorage, and the Store attribute is read back from
 * the SDK state. The saved day in PreferenceStore is rewritten to move the last registration into
 * the past.
 */
package app.push

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import api.SalesforcePushOptinApi
import app.checkout.model.StoreUi
import app.datasource.SalesforceDataSource
import app.di2.PreferenceStore
import app.search2.AppStoreConfig
import app.store.StoreLocalStorage
import app.util.DateUtils
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/**
 * MainActivity calls sync() on every resume: the push registration (tokens, store attribute) is
 * made again only when none was saved or when the last one is a week old.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushRegistrationTest {
    @get:Rule
    val stub = StubServerRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val preferences = PreferenceStore(context)
    private val stores = StoreLocalStorage(context, preferences)
    /**
     * Lazy, because field initializers run before the rule starts the stub server that apiUrl
     * needs.
     */
    private val push by lazy { PushNotificationManager(context, AppStoreConfig(context, stores), SalesforceDataSource(SalesforcePushOptinApi(stub.apiUrl()))) }

    @Before
    fun startMarketingCloud() {
        val config = MarketingCloudConfig.Builder().setApplicationId("app").setDelayRegistrationUntilContactKeyIsSet(true).build(context)
        MarketingCloudSdk.init(context, config, null)
    }

    private fun store(id: String) = stores.saveSelectedStore(StoreUi(id, id, "fr_FR", "FR", "fr", "", "", id, false))

    private fun registeredStore(): String? {
        var store: String? = null
        // Reads the Store attribute from the SDK's state snapshot. The variable stays null if the
        // callback has not run by the return.
        MarketingCloudSdk.requestSdk { store = it.sdkState.getJSONObject("attributes").optString("Store") }
        return store
    }

    private fun lastRegistration(daysAgo: Int) {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -daysAgo) }.time
        // Writes the key and the date format that sync reads, with the date moved back by daysAgo
        // days.
        preferences.putString("LATEST_SALESFORCE_PUSH_REGISTRATION_DAY", DateUtils.format2(day, DateUtils.dateTimePattern))
    }

    @Test
    fun theRegistrationIsRenewedOnlyOnceAWeek() {
        store("laboutiqueofficielle")
        // No day is saved yet, so this first sync registers the first store.
        push.sync()
        assertEquals("laboutiqueofficielle", registeredStore())

        store("ryses_es")
        // Six days ago is too recent: the new store is not sent.
        lastRegistration(6)
        push.sync()
        assertEquals("laboutiqueofficielle", registeredStore())

        // Seven days ago reaches the limit, so the new store is registered.
        lastRegistration(7)
        push.sync()
        assertEquals("ryses_es", registeredStore())
    }
}
