/*
 * Builds CheckoutShippingViewModel after logging in and putting one product in the
 * shared-preferences basket store. Every repository runs on Dispatchers.Unconfined, and the shared
 * CheckoutState named order receives the delivery choice. The view model's loads answer on the
 * main looper, so awaitOnMain keeps draining that looper until the state shows a result. One test
 * picks home delivery and then a relay point, checking that the order's address, carrier and
 * remaining amount follow each choice. The other turns maintenance on between loads and checks
 * that the state reports it along with the basket validation message.
 */
package app.checkout.shipping

import account.TestSession
import account.keysAsTexts
import account.noTracking
import account.repository.AccountRepositoryImpl
import account.repository.AccountRepositoryImpl2
import accountmanager.AccountManagerImpl
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.AccountApi
import api.AuthApi
import api.CheckoutApi
import api.ShippingApi
import api.SiteAvailabilityApi
import app.auth.AuthenticationRemoteDataSourceImpl
import app.auth.LoginUseCaseImpl
import app.checkout.model.toRelayPoint
import app.datasource.CheckoutDataSource
import app.di2.PreferenceStore
import app.search2.AppStoreConfig
import app.store.StoreLocalStorage
import app.util.IoDispatcherHolder
import banner.SharedPrefsBasketStore
import checkout2.BasketManager
import checkout2.CheckoutState
import com.lanlevio.lbo.base.ApiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import maintenance.MaintenanceRemoteDataSourceImpl
import maintenance.MaintenanceRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shipping.ShippingRemoteDataSourceImpl
import shipping.ShippingRepositoryImpl
import stubserver.StubServerRule

/**
 * The delivery step against the replacement server: the cart validated for the default address,
 * the carriers split into home and relay-point delivery, and the choice written into the order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutShippingViewModelTest {
    @get:Rule
    val stub = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val session = TestSession()
    private val preferences = PreferenceStore(context)
    private val store = SharedPrefsBasketStore(preferences)
    private val order = CheckoutState()
    /**
     * Set in the setup only after the login and the basket item exist, since the view model starts
     * loading as soon as it is made.
     */
    private lateinit var vm: CheckoutShippingViewModel

    @Before
    fun cartOfOneProduct() = runBlocking {
        LoginUseCaseImpl(AuthenticationRemoteDataSourceImpl(AuthApi(stub.apiUrl())), session, Dispatchers.Unconfined)
            .login("marie@example.com", "Secret123!")
        store.addItem(103, "XS", 1031, 1)
        val accountManager = AccountManagerImpl(session)
        val io = IoDispatcherHolder(Dispatchers.Unconfined)
        vm = CheckoutShippingViewModel(
            AccountRepositoryImpl2(AccountRepositoryImpl(AccountApi(stub.apiUrl())), session, Dispatchers.Unconfined),
            ShippingRepositoryImpl(ShippingRemoteDataSourceImpl(ShippingApi(stub.apiUrl())), session, Dispatchers.Unconfined),
            MaintenanceRepositoryImpl(MaintenanceRemoteDataSourceImpl(SiteAvailabilityApi(stub.apiUrl())), Dispatchers.Unconfined),
            BasketManager(CheckoutDataSource(CheckoutApi(stub.apiUrl()), ShippingApi(stub.apiUrl())), session, preferences, store,
                accountManager, AppStoreConfig(context, StoreLocalStorage(context, preferences))),
            store, accountManager, keysAsTexts(), noTracking(), order, io,
        )
    }

    @After
    fun signOut() = ApiUtils.clearAuthenticationCredentials()

    /**
     * Polls for up to 10 seconds, each round draining the main looper, returning done's value once
     * it is non-null and otherwise sleeping 20 ms; a timeout fails the test. With takeIf, for
     * example, an empty carrier list maps to null and keeps the polling going.
     */
    private fun <T> awaitOnMain(done: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer from the server")
    }

    @Test
    fun `home delivery goes to the default address, a relay point replaces it`() {
        vm.loadAddresses()
        val homes = awaitOnMain { vm.state.value.homeShippings.takeIf { it.isNotEmpty() } }
        assertEquals("12 rue des Lilas", vm.state.value.address!!.street)
        assertEquals(listOf(1L, 3L), homes.map { it.id })
        val relay = vm.state.value.relayPointShippings.single()

        vm.selectShipping(homes.first { it.id == 1L })
        assertEquals("12 rue des Lilas", order.shippingAddress!!.street)
        assertEquals(1, order.carrier.carrierId)
        assertEquals(34.8, order.remainingAmount, 0.001)

        vm.selectShipping(relay)
        // Relay points come straight from ShippingApi for the chosen relay carrier, so the view
        // model gets one the server knows.
        val point = ShippingApi(stub.apiUrl()).fetchRelayPoints("carrier", relay.id, listOf(103L), "FR", 1, "75011", "Paris", null).first()
        vm.selectRelayPoint(point.toRelayPoint())
        // Choosing a relay point removes the home address from the order.
        assertNull(order.shippingAddress)
        assertEquals(point.identifier, order.relayPoint!!.identifier)
        assertEquals(relay.id.toInt(), order.carrier.carrierId)
        // The relay carrier costs 1 less than home delivery: 34.8 becomes 33.8.
        assertEquals(33.8, order.remainingAmount, 0.001)
    }

    @Test
    fun `a site in maintenance is reported instead of the delivery options`() {
        // The load that the view model starts when it is made ends first: only the next one meets
        // the maintenance.
        awaitOnMain { vm.state.value.homeShippings.takeIf { it.isNotEmpty() } }
        stub.admin("maintenance?on=true")
        vm.loadAddresses()
        assertTrue(awaitOnMain { vm.state.value.isSiteInMaintenance.takeIf { it } })
        // The failed basket validation during maintenance leaves this key as the only toast.
        assertEquals(listOf("cart.error_cannot_validate_basket"), vm.state.value.toastMessages)
    }
}
