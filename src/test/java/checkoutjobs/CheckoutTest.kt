package checkoutjobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.geometry.Offset
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import java.lang.reflect.Proxy
import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.checkout.model.CheckoutConfirmation
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.laboutiqueofficielle.app.R
import com.lanlevio.lbo.checkout.confirmation.CheckoutConfirmationActivity
import com.lanlevio.lbo.checkout.delivery.CheckoutDeliveryActivity
import com.lanlevio.lbo.checkout.payment.CheckoutPaymentActivity
import com.lanlevio.lbo.checkout.payment.PaypalActivity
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
import start.EffectsOnTheMainThread
import android.app.Activity
import android.app.Application
import com.lanlevio.lbo.webview.WebViewActivity
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import checkout.CheckoutCguDialog
import app.checkout.payment.CheckoutPaymentViewModel
import androidx.test.core.app.ApplicationProvider
import com.lanlevio.lbo.myaccount.orders.orderdetail.OrderDetailActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.StubServer
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/**
 * The host's geocoder: Robolectric's answers only through a listener, and its blocking lookup
 * waits a minute for a geocoding backend that the host lacks. Here that lookup finds nothing at
 * once, as on a device without a geocoding backend.
 */
@Implements(Geocoder::class)
class GeocoderWithoutBackend {
    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> = emptyList()

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = emptyList()
}

/** Checkout from the cart, logged in on the way: delivery, payment, confirmation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [GeocoderWithoutBackend::class, EffectsOnTheMainThread::class],
    instrumentedPackages = ["kotlinx.coroutines.test"])
class CheckoutTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.startForApp()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stopForApp()
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    /** The screens of this run go away with it (their spinners would keep the next test's Compose busy). */
    @After
    fun closeScreens() = AppHost.closeAll()

    private fun description(text: String): String = compose.onNode(hasContentDescription(text, substring = true))
        .fetchSemanticsNode().config[SemanticsProperties.ContentDescription].joinToString()

    /** From the app's start: the cart and the login on the way, up to the delivery step. */
    private fun toDelivery(shopper: Shopper): Activity {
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
        return delivery
    }

    /** From the app's start: the cart, the login on the way, home delivery, up to the payment step. */
    private fun toPayment(shopper: Shopper): Activity {
        toDelivery(shopper)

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
        return payment
    }

    @Test
    fun loggedInFromTheCartThenHomeDeliveryAndBankTransferPlaceTheOrder() {
        val shopper = Shopper(compose)
        toPayment(shopper)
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
        // The payment step stays below the confirmation: both price blocks name what is due.
        assertEquals(2, compose.onAllNodes(hasContentDescription("Dues: 64.80", substring = true)).fetchSemanticsNodes().size)
        compose.onNodeWithText("FOLLOW").performSemanticsAction(SemanticsActions.OnClick)
        shopper.settle(100)
        val follow = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, follow.component!!.className)
        assertEquals(orderId, follow.getLongExtra(OrderDetailActivity.EXTRA_ORDER_ID, -1))
        assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
    }

    /** The customer's voucher and credit, as the server lists them, come off what is due; unpicked, they give it back. */
    @Test
    fun theVoucherAndTheCreditLowerTheDuesUntilUnpicked() {
        val shopper = Shopper(compose)
        toPayment(shopper)
        fun toggle(name: String, dues: String) {
            compose.onNode(hasText(name, substring = true)).performSemanticsAction(SemanticsActions.OnClick)
            shopper.waitFor(hasContentDescription("Dues: $dues", substring = true))
        }
        toggle("WELCOME5", "59.80")
        toggle("Return 1", "49.80")
        toggle("WELCOME5", "54.80")
        toggle("Return 1", "64.80")
        assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
    }

    /** The page at [url], as a browser gets it. */
    private fun fetch(url: String): String =
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).body()

    /**
     * Plays the browser on the gateway's page that the app opened: fetches it, reads the redirect it
     * ends on and hands that to the page's WebView client, as a WebView would.
     */
    private fun followGatewayPage(page: Activity) {
        val web = page.findViewById<WebView>(R.id.wv_content)
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith(server.baseUrl() + "/payments/"))
        val html = fetch(url)
        val redirect = Regex("url=([^\"]+)\"").find(html)!!.groupValues[1].replace("&amp;", "&")
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, redirect))
    }

    /**
     * The gateway answers unpaid: the card payment and then PayPal are refused on their pages; once
     * the test marks a card payment made, its page accepts it and the confirmation opens.
     */
    @Test
    fun cardAndPaypalPaymentsAreRefusedUntilTheGatewayHasThePaidTransaction() {
        val shopper = Shopper(compose)
        val payment = toPayment(shopper)
        val viewModel = payment.javaClass.getDeclaredField("viewModel").apply { isAccessible = true }.get(payment) as CheckoutPaymentViewModel
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())

        fun typeSavedCardCode() {
            // each card payment goes through a session of its own, whose token it uses up
            shopper.until { viewModel.paymentToken != null }
            compose.onAllNodes(hasSetTextAction() and hasText(viewModel.uiTexts.savedCardSecurityCodeLabel, substring = true))[0].performTextReplacement("123")
            shopper.settle(100)
        }
        fun pay(page: Class<out Activity>, markPaid: Boolean, before: (Activity) -> Unit = {}) {
            // Robolectric records every start among the starts for a result: those so far go
            while (shadowOf(payment).nextStartedActivityForResult != null) Unit
            compose.onNodeWithTag("validate_payment_button").performSemanticsAction(SemanticsActions.OnClick)
            shopper.until { shadowOf(payment).peekNextStartedActivityForResult() != null }
            shopper.forResult(payment) { opened ->
                assertEquals(page, opened.javaClass)
                val url = shadowOf(opened.findViewById<WebView>(R.id.wv_content)).lastLoadedUrl
                if (markPaid) server.admin("transactions/${url.substringAfterLast('/')}/paid", "{}")
                before(opened)
                followGatewayPage(opened)
            }
        }
        fun refused() {
            shopper.waitFor("Payment refused")
            assertEquals(null, app.peekNextStartedActivity())
            compose.onNode(hasText(viewModel.uiTexts.returnButtonDescription, ignoreCase = true)).performSemanticsAction(SemanticsActions.OnClick)
            shopper.settle(100)
        }

        typeSavedCardCode()
        pay(WebViewActivity::class.java, markPaid = false) { page ->
            // A Bancontact link with no app to open it shows the page's error, and the app goes on.
            val web = page.findViewById<WebView>(R.id.wv_content)
            app.checkActivities(true)
            assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "bepgenapp:DoTx"))
            app.checkActivities(false)
            ShadowAlertDialog.getLatestAlertDialog().apply { assertTrue(isShowing) }.dismiss()
        }
        refused()

        compose.onNodeWithText("Other methods").performSemanticsAction(SemanticsActions.OnClick)
        shopper.waitFor("PayPal")
        compose.onNode(hasText("PayPal", substring = true)).performSemanticsAction(SemanticsActions.OnClick)
        shopper.settle(100)
        // Its description opens the site's terms, a page that the server serves.
        compose.onNodeWithText("Pay with your PayPal account").performSemanticsAction(SemanticsActions.OnClick)
        shopper.settle(200)
        val terms = (payment as FragmentActivity).supportFragmentManager.fragments.single { it is CheckoutCguDialog } as CheckoutCguDialog
        val termsUrl = shadowOf(terms.requireView() as WebView).lastLoadedUrl
        assertTrue(termsUrl, fetch(termsUrl).contains("Terms of sale"))
        terms.dismiss()
        pay(PaypalActivity::class.java, markPaid = false)
        refused()

        compose.onNodeWithText(viewModel.uiTexts.creditCardTitle).performSemanticsAction(SemanticsActions.OnClick)
        shopper.settle(300)
        typeSavedCardCode()
        pay(WebViewActivity::class.java, markPaid = true)
        shopper.until { app.peekNextStartedActivity() != null }
        val confirmation = shopper.next(300)
        assertTrue(confirmation is CheckoutConfirmationActivity)
        assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
    }

    /** A new card with a wrong number, a past date and a short security code: each field shows its error, no payment starts. */
    @Test
    fun aWrongNewCardShowsTheFieldErrors() {
        val shopper = Shopper(compose)
        val payment = toPayment(shopper)
        val viewModel = payment.javaClass.getDeclaredField("viewModel").apply { isAccessible = true }.get(payment) as CheckoutPaymentViewModel
        val texts = viewModel.uiTexts.creditCardStrings
        compose.onNodeWithText(viewModel.uiTexts.addCreditCardTitle).performSemanticsAction(SemanticsActions.OnClick)
        shopper.settle(300)
        // the new card's form comes last (the saved card's code field may still be going away)
        fun field(label: String) = compose.onAllNodes(hasSetTextAction() and hasText(label)).onLast()
        field(texts.cardNumberTitle).performTextInput("4111111111111112")
        field(texts.cardExpirationDateTitle).performTextInput("0120")
        field(texts.cardSecurityCodeTitle).performTextInput("12")
        shopper.settle(100)
        while (shadowOf(payment).nextStartedActivityForResult != null) Unit
        compose.onNodeWithTag("validate_payment_button").performSemanticsAction(SemanticsActions.OnClick)
        shopper.settle(300)

        for (label in listOf(texts.cardNumberTitle, texts.cardExpirationDateTitle, texts.cardSecurityCodeTitle)) {
            field(label).assert(SemanticsMatcher.keyIsDefined(SemanticsProperties.Error))
        }
        compose.onNodeWithText(texts.cardNumberError.uppercase()).assertExists()
        compose.onNodeWithText(texts.cardExpirationDateError.uppercase()).assertExists()
        assertEquals(null, shadowOf(payment).nextStartedActivityForResult)
        assertEquals(false, viewModel.state.value.isLoading)
    }

    /**
     * The map's engine comes with Google Play services, which the tests' host lacks: plain camera
     * updates stand in for its own (the map under Robolectric draws nothing and never moves).
     */
    private fun cameraUpdatesWithoutPlayServices() {
        val delegate = ICameraUpdateFactoryDelegate::class.java
        CameraUpdateFactory.zza(Proxy.newProxyInstance(delegate.classLoader, arrayOf(delegate)) { _, method, args ->
            when {
                method.returnType == IObjectWrapper::class.java -> ObjectWrapper.wrap<Any>(args.orEmpty().toList())
                method.name == "hashCode" -> 0
                method.name == "equals" -> false
                method.name == "toString" -> "camera updates"
                else -> null
            }
        } as ICameraUpdateFactoryDelegate)
    }

    /** The delivery step: another saved address, then a relay point found by a search for a town, which the payment step shows. */
    @Test
    fun anotherSavedAddressThenARelayPointFoundByTown() {
        cameraUpdatesWithoutPlayServices()
        val shopper = Shopper(compose)
        val delivery = toDelivery(shopper)
        shopper.waitFor("Home delivery")
        while (shadowOf(delivery).nextStartedActivityForResult != null) Unit

        // The address reads as one description: its change button sits at the top right.
        compose.onNode(hasContentDescription("12 rue des Lilas", substring = true))
            .performTouchInput { click(Offset(width - 40f, 40f)) }
        shopper.settle(100)
        shopper.forResult(delivery) { change ->
            shopper.waitFor(hasContentDescription("3 place Bellecour", substring = true))
            compose.onNode(hasContentDescription("3 place Bellecour", substring = true)).performClick()
            shopper.settle(100)
            compose.onNodeWithText("Done", ignoreCase = true).performSemanticsAction(SemanticsActions.OnClick)
            shopper.until { change.isFinishing }
        }
        AppHost.closeFinished()
        shopper.waitFor(hasContentDescription("3 place Bellecour", substring = true))

        // Relay points: those near the Lyon address first, then a search for Paris.
        compose.onNodeWithText("Relay").performSemanticsAction(SemanticsActions.OnClick)
        shopper.waitFor("Relay point")
        compose.onNode(hasText("Relay point") and hasText("3,90", substring = true)).performSemanticsAction(SemanticsActions.OnClick)
        shopper.settle(100)
        shopper.forResult(delivery) { relay ->
            fun point(name: String) = hasText(name, substring = true, ignoreCase = true)
            shopper.waitFor(point("Librairie Bellecour"))
            val search = compose.onNode(hasSetTextAction() and hasText("Search"))
            search.performTextInput("Paris")
            search.performImeAction()
            shopper.waitFor(point("Pressing Nation"))
            compose.onNode(point("Tabac Voltaire")).assertExists()
            compose.onNode(point("Librairie Bellecour")).assertDoesNotExist()
            compose.onNode(point("Pressing Nation")).performSemanticsAction(SemanticsActions.OnClick)
            shopper.settle(100)
            compose.onNodeWithText("Done", ignoreCase = true).performSemanticsAction(SemanticsActions.OnClick)
            shopper.until { relay.isFinishing }
        }
        val payment = shopper.next(300)
        assertTrue(payment is CheckoutPaymentActivity)
        shopper.waitFor(hasText("4 place de la Nation", substring = true) or hasContentDescription("4 place de la Nation", substring = true))
        assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
    }
}
