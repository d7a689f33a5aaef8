package checkoutjobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.checkout.model.CheckoutConfirmation
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.laboutiqueofficielle.app.R
import com.lanlevio.lbo.checkout.confirmation.CheckoutConfirmationActivity
import com.lanlevio.lbo.checkout.delivery.CheckoutDeliveryActivity
import com.lanlevio.lbo.checkout.payment.CheckoutPaymentActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppHost
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lanlevio.lbo.myaccount.orders.orderdetail.OrderDetailActivity
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Checkout from the cart, logged in on the way: delivery, payment, confirmation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class CheckoutTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            server.setAppProperties()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.appProperties().keys.forEach { System.clearProperty(it) }
            server.stop()
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    /** The screens of this run go away with it (their spinners would keep the next test's Compose busy). */
    @After
    fun closeScreens() = AppHost.closeAll()

    private fun description(text: String): String = compose.onNode(hasContentDescription(text, substring = true))
        .fetchSemanticsNode().config[SemanticsProperties.ContentDescription].joinToString()

    @Test
    fun loggedInFromTheCartThenHomeDeliveryAndBankTransferPlaceTheOrder() {
        val shopper = Shopper(server, compose)
        shopper.newProcess()
        val main = shopper.main()
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation_view).selectedItemId = R.id.action_ongle_cart
        shopper.waitFor("Organic tee")
        shopper.addFromDetail(101, "Heavy cotton hoodie", sizePosition = 0)
        shopper.waitFor("Logo hoodie (S)")
        shopper.settle(300)

        // Not logged in yet: validating the cart asks for the login, then goes on to delivery.
        compose.onNodeWithTag("validate_cart_button").performClick()
        shopper.settle(200)
        shopper.forResult(main) { login ->
            shopper.waitFor("LOG IN")
            val fields = compose.onAllNodes(hasSetTextAction())
            val count = fields.fetchSemanticsNodes().size
            fields[count - 2].performTextInput("marie@example.com")
            fields[count - 1].performTextInput("Secret123!")
            compose.onNodeWithText("LOG IN").performClick()
            shopper.until { login.isFinishing }
        }
        val delivery = shopper.next(300)
        assertTrue(delivery is CheckoutDeliveryActivity)

        // The saved default address and the server's home carriers for France.
        shopper.waitFor("Home delivery")
        assertTrue(description("12 rue des Lilas").contains("75011 Paris"))
        compose.onNode(hasText("Home delivery") and hasText("4,90", substring = true)).assertExists()
        compose.onNode(hasText("Express") and hasText("12,90", substring = true)).assertExists()
        compose.onAllNodesWithTag("home_delivery_item")[0].performClick()
        val payment = shopper.next(300)
        assertTrue(payment is CheckoutPaymentActivity)

        // The saved card, the customer's credit and voucher, and what is due with the carrier.
        shopper.waitFor("Other methods")
        compose.onNode(hasText("411111******1111", substring = true)).assertExists()
        compose.onNode(hasText("WELCOME5", substring = true)).assertExists()
        assertTrue(description("Dues:").contains("Dues: 64.80"))

        // A bank transfer needs no gateway: the order is placed and confirmed.
        compose.onNodeWithText("Other methods").performSemanticsAction(SemanticsActions.OnClick)
        shopper.waitFor("Bank transfer")
        compose.onNode(hasText("Bank transfer", substring = true)).performSemanticsAction(SemanticsActions.OnClick)
        shopper.settle(200)
        compose.onNodeWithTag("validate_payment_button").performSemanticsAction(SemanticsActions.OnClick)
        shopper.settle(1000)
        val confirmation = shopper.next(300)
        assertTrue(confirmation is CheckoutConfirmationActivity)
        val placed = confirmation.intent.getParcelableExtra<CheckoutConfirmation>("EXTRA_CHECKOUT_CONFIRMATION")!!
        val orderId = placed.order!!.orderId

        // The order number, the totals, and the link to the order.
        shopper.waitFor(hasText("Order $orderId confirmed", ignoreCase = true))
        assertTrue(description("Products total:").contains("Products total: 64.80"))
        compose.onNodeWithText("FOLLOW").performSemanticsAction(SemanticsActions.OnClick)
        shopper.settle(100)
        val follow = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, follow.component!!.className)
        assertEquals(orderId, follow.getLongExtra(OrderDetailActivity.EXTRA_ORDER_ID, -1))
        assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
    }
}
