/*
 * Tests BasketManager against a stub server. Setup logs in, takes the first saved address and
 * builds the manager over API clients pointed at that server, keeping the cart in a
 * shared-preferences store. Each test writes lines or a promo code into the store. loadBasket then
 * waits on the main looper for the priced basket, and the manager's fields and the store are
 * checked. Credentials are cleared after each test.
 */
package checkout2

import account.TestSession
import accountmanager.AccountManagerImpl
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.AccountApi
import api.AuthApi
import api.CheckoutApi
import api.ShippingApi
import app.auth.AuthenticationRemoteDataSourceImpl
import app.auth.LoginUseCaseImpl
import app.datasource.CheckoutDataSource
import app.di2.PreferenceStore
import app.search2.AppStoreConfig
import app.store.StoreLocalStorage
import banner.SharedPrefsBasketStore
import com.lanlevio.lbo.base.ApiUtils
import com.lanlevio.lbo.base.Callback
import com.lanlevio.lbo.base.ErrorResponseList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lbo.sdkapifront.model.Basket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/**
 * The cart priced by the replacement server through BasketManager: what each line may hold, the
 * totals, and delivery becoming free from the threshold.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasketManagerTest {
    @get:Rule
    val stub = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val session = TestSession()
    private val preferences = PreferenceStore(context)
    private val store = SharedPrefsBasketStore(preferences)
    private lateinit var manager: BasketManager

    @Before
    fun signedInWithAnAddressInFrance() = runBlocking {
        // Login runs first, through the same session that AccountManagerImpl and BasketManager
        // receive below.
        LoginUseCaseImpl(AuthenticationRemoteDataSourceImpl(AuthApi(stub.apiUrl())), session, Dispatchers.Unconfined)
            .login("marie@example.com", "Secret123!")
        val accountManager = AccountManagerImpl(session)
        // The first address the server lists becomes the account's address before the manager is
        // built.
        accountManager.setAddress(AccountApi(stub.apiUrl()).getAddresses().first())
        manager = BasketManager(CheckoutDataSource(CheckoutApi(stub.apiUrl()), ShippingApi(stub.apiUrl())), session, preferences,
            store, accountManager, AppStoreConfig(context, StoreLocalStorage(context, preferences)))
    }

    @After
    fun signOut() = ApiUtils.clearAuthenticationCredentials()

    /** Runs the main thread's queue until [done] gives a value: the data source answers there. */
    private fun <T> awaitOnMain(done: () -> T?): T {
        // Polls for up to 10 seconds: drain the main looper, check done, sleep 20 ms. The done
        // function must return null until the answer arrives.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer from the server")
    }

    private fun loadBasket(): Basket {
        var loaded: Basket? = null
        manager.loadBasket(object : Callback<Basket> {
            override fun ok(basket: Basket) {
                loaded = basket
            }

            // nok runs on the looper during awaitOnMain, so a refused basket fails the test there
            // instead of waiting out the 10 seconds.
            override fun nok(errors: ErrorResponseList?) = throw AssertionError("basket refused: $errors")
        })
        return awaitOnMain { loaded }
    }

    @Test
    fun `each line is capped at its stock, delivery is paid under the threshold and free from it`() {
        // Three of size M are asked for, and after loading the line holds 1. The total is 29.90
        // plus 4.90 delivery, which makes 34.80.
        store.addItem(103, "M", 1033, 3)
        loadBasket()
        assertEquals("only one M is left", 1, store.cart.items.single().quantity)
        assertEquals(29.9f, manager.price, 0.001f)
        assertEquals(4.9f, manager.carrierPrice, 0.001f)
        assertEquals(34.8f, manager.priceWithDefaultCarrier, 0.001f)

        // This line at 79.90 lifts the goods to 109.80, past the 69 threshold. The default carrier
        // becomes free, so the total equals the goods.
        store.addItem(102, "M", 1021, 1)
        loadBasket()
        assertEquals(2, store.itemCount)
        assertTrue(manager.defaultCarrierPrice!!.freeShipping == true)
        assertEquals(0f, manager.carrierPrice, 0.001f)
        assertEquals(109.8f, manager.priceWithDefaultCarrier, 0.001f)

        assertEquals("no threshold is known before it is asked for", -1f, manager.freeShipping, 0f)
        manager.loadFreeShipping()
        // freeShipping stays -1 until the answer to loadFreeShipping arrives, so takeIf keeps
        // awaitOnMain polling until then.
        assertEquals(69f, awaitOnMain { manager.freeShipping.takeIf { it >= 0 } }, 0.001f)
    }

    @Test
    fun `a web-only promo code is refused in the app, a valid one takes its percentage off`() {
        store.addItem(102, "L", 1022, 1)
        // A code set on the store counts only from the next loadBasket. With WEBONLY refused the
        // price stays 79.90, while SPRING10 gives 79.90 × 0.9 = 71.91.
        store.setPromoCode("WEBONLY")
        loadBasket()
        assertTrue(manager.basketPromotion!!.valid != true)
        assertEquals(79.9f, manager.price, 0.001f)

        store.setPromoCode("SPRING10")
        loadBasket()
        assertTrue(manager.basketPromotion!!.valid == true)
        assertEquals(71.91f, manager.price, 0.001f)
    }
}
