/*
 * Drives CheckoutApi against the stub server with the signed-in customer's token. One test submits
 * a one-item order at a price the server refuses and then at the price it accepts. The other opens
 * a checkout session, pays with a saved card token, and checks that the transaction and the
 * order's bill stay unavailable until the stub's admin call marks it paid. The Authorization
 * headers live in ApiClient.settings, which every API object reads. So signIn fills them before
 * each test and signOut empties them after it, and no token leaks from one test into the next.
 */
package api

import android.app.Application
import infrastructure.ApiClient
import infrastructure.ClientException
import java.time.OffsetDateTime
import lbo.sdkapifront.model.ActiveCheckoutRequestV2
import lbo.sdkapifront.model.Basket
import lbo.sdkapifront.model.BasketItem
import lbo.sdkapifront.model.CheckoutCarrierV2
import lbo.sdkapifront.model.CheckoutOrderV2
import lbo.sdkapifront.model.ForPayment
import lbo.sdkapifront.model.Payment
import lbo.sdkapifront.model.PaymentRequirementRequest
import lbo.sdkapifront.model.StartCheckoutSessionRequest
import lbo.sdkapifront.model.UserCredentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/** Orders placed through CheckoutApi: checked against the server's prices, and a card payment left unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutTest {
    @get:Rule
    val stub = StubServerRule()

    @Before
    fun signIn() {
        ApiClient.settings.prefixHeaders["Authorization"] = "Bearer"
        // The !! makes a login that returns no token fail the setup at once, rather than letting
        // later calls go out without a token.
        ApiClient.settings.tokenHeaders["Authorization"] = AuthApi(stub.apiUrl()).login(UserCredentials("marie@example.com", "Secret123!")).token!!
    }

    @After
    fun signOut() {
        ApiClient.settings.tokenHeaders.clear()
        ApiClient.settings.prefixHeaders.clear()
    }

    /**
     * Every call gets the same one-item basket with a carrier window from now to three days later;
     * only the claimed price and the payment id vary.
     */
    private fun order(priceToPay: Float, paymentId: Long) = CheckoutOrderV2(
        Basket(listOf(BasketItem(103, 1, 1031)), "FR", 2),
        CheckoutCarrierV2(OffsetDateTime.now(), OffsetDateTime.now().plusDays(3), 1),
        Payment(paymentId), priceToPay, 2)

    @Test
    fun aChequeOrderIsPlacedAtTheServersPriceAndListed() {
        val checkout = CheckoutApi(stub.apiUrl())
        // 29.9 is 34.8 minus the 4.9 shipping price asserted below, so a claimed price that leaves
        // out shipping is refused with 422.
        assertEquals(422, assertThrows(ClientException::class.java) { checkout.submitOrder(order(29.9f, 2)) }.statusCode)

        val placed = checkout.submitOrder(order(34.8f, 2))
        assertTrue(placed.complete)
        // The order just placed is expected at the head of the customer's order list.
        assertEquals(placed.order!!.id, OrderApi(stub.apiUrl()).getCustomerOrders().first().id)
        assertEquals(4.9, placed.order!!.shippingPrice!!, 0.001)
    }

    @Test
    fun aCardPaymentStaysUnpaidUntilTheProviderAcceptsIt() {
        val checkout = CheckoutApi(stub.apiUrl())
        val session = checkout.startCheckoutSession(StartCheckoutSessionRequest(ForPayment("Marie", "Martin", "12 rue des Lilas", "Paris", "75011", "FR", 34.8f)))
        assertEquals(listOf("tok_4111"), session.creditCardTokens.map { it.cardToken })

        val paying = checkout.payWithToken(session.token, ActiveCheckoutRequestV2(order(34.8f, 12),
            PaymentRequirementRequest("t1", "EUR", 34.8f, 1, true, "tok_4111", false, true, "en", 24, 800, 400, "UTC", true)))
        assertFalse(paying.complete)
        assertFalse(checkout.getTransaction(paying.transactionId!!).complete)
        // No bill exists while the order's transaction is not complete, so fetching it answers
        // 404.
        assertEquals(404, assertThrows(ClientException::class.java) { OrderApi(stub.apiUrl()).getOrderBill(paying.order!!.id) }.statusCode)

        // The stub's admin call marks the transaction paid, as the payment provider's acceptance
        // would.
        stub.admin("transactions/${paying.transactionId}/paid")
        assertTrue(checkout.getTransaction(paying.transactionId!!).complete)
        // ISO-8859-1 maps each byte to one character, so the PDF signature can be checked on
        // binary data without decoding errors.
        assertTrue(OrderApi(stub.apiUrl()).getOrderBill(paying.order!!.id).readText(Charsets.ISO_8859_1).startsWith("%PDF-"))
    }
}
