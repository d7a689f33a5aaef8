/*
 * Drives ReturnOrderViewModel against the stub API with a signed-in session. Before each test it
 * logs in, installs the token globally through ApiUtils, and builds repositories on
 * Dispatchers.Unconfined, so each call has finished when the next line reads state.value. The
 * first test loads order 5001, checks its products and returns, downloads the invoice and maps the
 * file to a content URI. The second creates a return through ReturnOrderApi. It then uses the
 * screen actions SelectDateAction and SetValueAction to obtain the return id that the coupon and
 * cancellation calls take.
 */
package app.orderdetail

import account.TestSession
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import api.AuthApi
import api.OrderApi
import api.ReturnOrderApi
import app.order.data.OrderRemoteDataSourceImpl
import app.order.data.OrderRepositoryImpl
import app.returnorder.ReturnOrderRemoteDataSourceImpl
import app.returnorder.ReturnOrderRepositoryImpl
import app.util.IoDispatcherHolder
import com.lanlevio.lbo.base.ApiUtils
import kotlinx.coroutines.Dispatchers
import lbo.sdkapifront.model.ReturnOrder
import lbo.sdkapifront.model.ReturnOrderProduct
import lbo.sdkapifront.model.UserCredentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/**
 * The order detail against the replacement server: the order with its returns, the invoice saved
 * as a PDF, and a return's coupon and cancellation asked by the return's own id. Coroutines run
 * unconfined.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderDetailTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * Holds the token; both ApiUtils and the return-order data source are given this object.
     */
    private val session = TestSession()
    private lateinit var viewModel: ReturnOrderViewModel

    @Before
    fun signIn() {
        // Login runs against the stub for every test, because ApiUtils keeps credentials globally
        // and signOut clears them afterwards.
        session.token = AuthApi(stub.apiUrl()).login(UserCredentials("marie@example.com", "Secret123!")).token
        ApiUtils.setApiAuthorizationCredentials(session)
        viewModel = ReturnOrderViewModel(
            ApplicationProvider.getApplicationContext(),
            OrderRepositoryImpl(OrderRemoteDataSourceImpl(OrderApi(stub.apiUrl())), Dispatchers.Unconfined),
            ReturnOrderRepositoryImpl(ReturnOrderRemoteDataSourceImpl(ReturnOrderApi(stub.apiUrl()), session), Dispatchers.Unconfined),
            IoDispatcherHolder(Dispatchers.Unconfined),
        )
    }

    @After
    fun signOut() = ApiUtils.clearAuthenticationCredentials()

    @Test
    fun theOrderComesWithItsReturnsAndItsInvoiceOpensAsAPdf() {
        // In the second test this first load happens after the return was created, so the loaded
        // returns include it.
        viewModel.loadOrderIfAbsent(5001)
        val state = viewModel.state.value

        assertEquals(5001L, state.order!!.id)
        // Pairs each name with isReturned: only the tee already has a return.
        assertEquals(listOf("Organic tee" to true, "Logo hoodie" to false), state.orderedProducts.map { it.product.name to it.isReturned })
        assertEquals(listOf("done"), state.orderReturns!!.map { it.status })

        viewModel.downloadBill(5001)
        val bill = viewModel.state.value.pdfFile!!
        assertEquals("Bill_5001.pdf", bill.name)
        // ISO-8859-1 maps every byte to one char, so binary PDF content reads without decoding
        // errors. %PDF- is the PDF header.
        assertTrue(bill.readText(Charsets.ISO_8859_1).startsWith("%PDF-"))
        // The detail screen hands it to a PDF viewer through the manifest's file provider.
        val uri = FileProvider.getUriForFile(ApplicationProvider.getApplicationContext(), "com.example.storefront.provider", bill)
        // The file sits under the provider path exposed as downloads, with the given authority.
        assertEquals("content://com.example.storefront.provider/downloads/Bill_5001.pdf", uri.toString())
        // The loading flag must be cleared once the download has finished.
        assertFalse(viewModel.state.value.downloadReceiptLoading)
    }

    @Test
    fun theCouponAndTheCancellationOfAReturnGoByTheReturnsId() {
        val api = ReturnOrderApi(stub.apiUrl())
        // single fails if the order has no product, or more than one product, named Logo hoodie.
        val hoodie = api.getOrderProducts(5001).single { it.name == "Logo hoodie" }
        val reason = api.getReturnOrderReasons().first()
        // A return of quantity 1 for the hoodie, with the first reason offered and a credit
        // refund.
        api.createReturnOrder(ReturnOrder(5001, "credit", listOf(ReturnOrderProduct(1, "Much too big for me", reason, hoodie.id))))
        viewModel.loadOrderIfAbsent(5001)
        // The new return is the only one waiting for the client. The earlier one is done.
        val created = viewModel.state.value.orderReturns!!.single { it.status == "waitClient" }
        // The return id and the order id differ, so the later checks can tell which id each call
        // received.
        assertNotEquals(created.orderId, created.id)

        // The coupon button of that return
        var requested: Long? = null
        // The action passes the return's id to its callback. The test captures it as the coupon
        // button would.
        SelectDateAction(created) { requested = it }.invoke()
        viewModel.downloadReturnCoupon(requested!!, 5001)
        val coupon = viewModel.state.value.pdfFile!!
        assertEquals("Return_Coupon_And_Instructions_5001.pdf", coupon.name)
        // The PDF text names this return's id and the order, showing the coupon was fetched by the
        // return id.
        assertTrue(coupon.readText(Charsets.ISO_8859_1).contains("Return ${created.id} - order 5001"))

        // Its cancel button, then Yes in the dialog
        val toCancel = mutableStateOf<Long?>(null)
        val dialog = mutableStateOf(false)
        // The cancel action stores the return id and opens the confirmation dialog.
        SetValueAction(created, toCancel, dialog).invoke()
        assertTrue(dialog.value)
        // Submitting with the stored id stands in for the dialog's Yes.
        viewModel.submitReturn(toCancel.value!!, 5001)

        assertTrue(viewModel.state.value.cancelReturnOrderSuccess)
        assertFalse(viewModel.state.value.error)
        // The cancelled return is found again by its id after the list reloads.
        assertEquals("canceled", viewModel.state.value.orderReturns!!.single { it.id == created.id }.status)
    }
}
