/*
 * Checks OrdersViewModel's list, made of header rows and order rows built from an OrderRepository.
 * The Translator returns keys unchanged, so titles are compared as their keys. The tests read
 * state right after construction, so loading runs on creation and, being unconfined, has already
 * ended. Orders come either from the stub server, after a login that writes the bearer token into
 * ApiClient's global header maps, or from an in-memory repository whose dates are set relative to
 * now. A failed load consults the maintenance repository.
 */
package app.orders

import android.app.Application
import api.AuthApi
import api.OrderApi
import api.SiteAvailabilityApi
import app.checkout.model.Order
import app.checkout.model.isOrderComplete
import app.checkout.model.isTrackable
import app.order.data.OrderRemoteDataSourceImpl
import app.order.data.OrderRepository
import app.order.data.OrderRepositoryImpl
import app.orders.viewmodel.OrderListItem
import app.orders.viewmodel.OrdersViewModel
import app.result.ApiResult
import app.translation.Translator
import app.util.IoDispatcherHolder
import app.util.LocalizedFormatter
import com.lanlevio.lbo.product.model.ProductLbo
import infrastructure.ApiClient
import java.io.File
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import lbo.sdkapifront.model.UserCredentials
import maintenance.MaintenanceRemoteDataSourceImpl
import maintenance.MaintenanceRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/**
 * The order list: orders of the last month first, older ones after, each group under its title;
 * only a recent order with a tracking link can be tracked; a 503 sends the user to the
 * maintenance screen once the site says it is down. Coroutines run unconfined.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderListTest {
    @get:Rule
    val stub = StubServerRule()

    private val io = IoDispatcherHolder(Dispatchers.Unconfined)

    /**
     * translate returns the key itself, so header titles appear as their keys. The locale is fixed
     * at UK.
     */
    private val keys = object : Translator {
        override fun reload() {}
        override fun translate(key: String) = key
        override fun getProductName(product: ProductLbo): String = ""
        override fun getLocale(): Locale = Locale.UK
    }

    @After
    fun signOut() {
        // The token lives in ApiClient's static settings, so both maps are cleared after every
        // test.
        ApiClient.settings.tokenHeaders.clear()
        ApiClient.settings.prefixHeaders.clear()
    }

    private fun viewModel(orders: OrderRepository) = OrdersViewModel(
        orders,
        keys,
        MaintenanceRepositoryImpl(MaintenanceRemoteDataSourceImpl(SiteAvailabilityApi(stub.apiUrl())), Dispatchers.Unconfined),
        io,
    )

    private fun serverOrders(): OrderRepository {
        // The scheme and the token are stored separately, under the same Authorization header
        // name.
        ApiClient.settings.prefixHeaders["Authorization"] = "Bearer"
        ApiClient.settings.tokenHeaders["Authorization"] = AuthApi(stub.apiUrl()).login(UserCredentials("marie@example.com", "Secret123!")).token!!
        return OrderRepositoryImpl(OrderRemoteDataSourceImpl(OrderApi(stub.apiUrl())), Dispatchers.Unconfined)
    }

    private fun order(id: Long, monthsAgo: Int, trackingUrl: String?): Order {
        // One day further back than the given months: 0 gives an order a day old, and 2 gives one
        // just over two months old, well past the last month.
        val created = Calendar.getInstance().apply { add(Calendar.MONTH, -monthsAgo); add(Calendar.DAY_OF_MONTH, -1) }
        return Order(id = id, creationDate = LocalizedFormatter.formatIsoDateTime(created.time), trackingUrl = trackingUrl)
    }

    /**
     * Flattens the rows to header titles and order ids, so grouping and order compare as one list.
     */
    private fun rows(items: List<OrderListItem>?) = items!!.map {
        when (it) {
            is OrderListItem.HeaderItem -> it.title
            is OrderListItem.OrderItem -> it.order.id.toString()
        }
    }

    @Test
    fun theCustomersOrdersComeFromTheServerUnderTheirGroup() {
        val state = viewModel(serverOrders()).state.value

        assertFalse(state.isLoading)
        // Both server orders fall in the older group, with 5002 listed before 5001.
        assertEquals(listOf("orders.terminated_orders_title", "5002", "5001"), rows(state.orders))
        val shipped = (state.orders!![1] as OrderListItem.OrderItem).order
        assertEquals("Shipped", shipped.orderStatus!!.name)
        assertEquals(stub.server().baseUrl() + "/tracking/5002", shipped.trackingUrl)
        // Shipped and with a tracking URL, but not recent, so it cannot be tracked.
        assertFalse(shipped.isTrackable())
    }

    @Test
    fun recentOrdersComeFirstAndOnlyThoseWithALinkCanBeTracked() {
        val recent = order(1, 0, "https://track.example/1")
        // An empty string counts as no link.
        val recentWithoutLink = order(2, 0, "")
        val old = order(3, 2, "https://track.example/3")
        val list = object : OrderRepository {
            // The orders are given oldest first. The view model moves the recent ones under the
            // first header and keeps 1 before 2.
            override suspend fun getOrders() = ApiResult.Success(listOf(old, recent, recentWithoutLink))
            // The list uses only getOrders.
            override suspend fun getOrder(orderId: Long) = throw UnsupportedOperationException()
            override suspend fun getInvoice(orderId: Long): ApiResult<File> = throw UnsupportedOperationException()
        }

        assertEquals(
            listOf("orders.last_orders_title", "1", "2", "orders.terminated_orders_title", "3"),
            rows(viewModel(list).state.value.orders),
        )
        assertTrue(recent.isTrackable())
        assertFalse(recentWithoutLink.isTrackable())
        assertTrue(old.isOrderComplete())
        assertFalse(old.isTrackable())
    }

    @Test
    fun aListRefusedForMaintenanceOpensTheMaintenanceScreen() {
        val orders = serverOrders()
        // serverOrders logs in first, so maintenance is switched on only after the token is
        // obtained.
        stub.admin("maintenance?on=true")

        val state = viewModel(orders).state.value

        // The error stays the untranslated key. The maintenance flag follows because the
        // availability call reports the site down.
        assertEquals("global.error", state.error)
        assertTrue(state.showMaintenanceScreen)
    }
}
