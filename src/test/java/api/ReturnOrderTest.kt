/*
 * Signs in, then walks one return through ReturnOrderApi on order 5001. The test takes the hoodie
 * line, a reason and the refund type from the server's lists and creates the return. It checks
 * that the line's returnable quantity drops to zero and that a PDF return slip exists. Cancelling
 * then restores the quantity and marks the return canceled, after which a second cancel answers
 * 422 and the slip 404. The token goes into the shared ApiClient.settings headers before each test
 * and is cleared after it.
 */
package api

import android.app.Application
import infrastructure.ApiClient
import infrastructure.ClientException
import lbo.sdkapifront.model.ReturnOrder
import lbo.sdkapifront.model.ReturnOrderProduct
import lbo.sdkapifront.model.UserCredentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/** A return made and cancelled through ReturnOrderApi, on an order of the signed-in customer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReturnOrderTest {
    @get:Rule
    val stub = StubServerRule()

    @Before
    fun signIn() {
        ApiClient.settings.prefixHeaders["Authorization"] = "Bearer"
        ApiClient.settings.tokenHeaders["Authorization"] = AuthApi(stub.apiUrl()).login(UserCredentials("marie@example.com", "Secret123!")).token!!
    }

    @After
    fun signOut() {
        ApiClient.settings.tokenHeaders.clear()
        ApiClient.settings.prefixHeaders.clear()
    }

    @Test
    fun aReturnIsCreatedWithItsCouponThenCancelledOnce() {
        val api = ReturnOrderApi(stub.apiUrl())
        // single fails the test if the order has no hoodie line or more than one.
        val hoodie = api.getOrderProducts(5001).single { it.name == "Logo hoodie" }
        assertEquals(1, hoodie.quantityAllowedToReturn)
        val reason = api.getReturnOrderReasons().first { it.name == "Too big" }
        val refund = api.getReturnOrderRefundTypes(5001).first { it.id == "refund" }

        val created = api.createReturnOrder(ReturnOrder(5001, refund.id, listOf(ReturnOrderProduct(1, "Much too big for me", reason, hoodie.id))))
        assertEquals("waitClient", created.status)
        assertEquals(54.95, created.totalPrice!!, 0.001)
        // Creating the return takes up the one returnable hoodie, so the same line now allows
        // zero.
        assertEquals(0, api.getOrderProducts(5001).single { it.id == hoodie.id }.quantityAllowedToReturn)
        assertTrue(api.getReturnOrderFile(created.id!!).readText(Charsets.ISO_8859_1).startsWith("%PDF-"))

        api.cancelReturnOrder(created.id!!)
        val cancelled = api.getReturnOrders(5001).single { it.id == created.id }
        assertEquals("canceled", cancelled.status)
        assertEquals(1, api.getOrderProducts(5001).single { it.id == hoodie.id }.quantityAllowedToReturn)
        // A return already canceled cannot be canceled again, and its slip no longer exists.
        assertEquals(422, assertThrows(ClientException::class.java) { api.cancelReturnOrder(created.id!!) }.statusCode)
        assertEquals(404, assertThrows(ClientException::class.java) { api.getReturnOrderFile(created.id!!) }.statusCode)
    }
}
