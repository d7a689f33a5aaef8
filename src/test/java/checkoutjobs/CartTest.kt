package checkoutjobs

import android.content.Context
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import cart.CartFragment
import cart.SizePickerSheet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.laboutiqueofficielle.app.R
import com.lanlevio.lbo.main.MainActivity
import com.lanlevio.lbo.productdetail.ProductDetailActivity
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
import org.robolectric.shadows.ShadowToast
import start.AppHost
import start.EffectsOnTheMainThread
import stubserver.StubServer

/** The cart tab, filled from product detail as a shopper does it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [EffectsOnTheMainThread::class], instrumentedPackages = ["kotlinx.coroutines.test"])
class CartTest {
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

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The price block's summary, as a screen reader reads it. */
    private fun prices(): String = compose.onNode(hasContentDescription("Total:", substring = true))
        .fetchSemanticsNode().config[SemanticsProperties.ContentDescription].joinToString()

    private fun waitForPrices(shopper: Shopper, text: String) {
        shopper.until { runCatching { prices().contains(text) }.getOrDefault(false) }
    }

    @Test
    fun fromTheEmptyCartLinesFollowQuantityRemovalAndPromoCodes() {
        val shopper = Shopper(compose)
        shopper.newProcess()
        val main = shopper.main()

        // The empty cart offers the top sales.
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation_view).selectedItemId = R.id.action_ongle_cart
        shopper.waitFor("Your cart is empty")
        shopper.waitFor("Organic tee")

        shopper.addFromDetail(101, "Heavy cotton hoodie", sizePosition = 0) // Logo hoodie, size S, 59.90
        shopper.addFromDetail(106, "Embroidered cap", sizePosition = null) // Tour cap, one size, 24.90

        // Both lines with their size and quantity; 84.80 is over the 69 free-shipping threshold.
        shopper.waitFor("Tour cap (TU)")
        compose.onNode(hasText("Logo hoodie (S)", substring = true)).assertExists()
        waitForPrices(shopper, "Total: 84,80")
        assertTrue(prices(), prices().contains("Shipping: Free shipping"))

        // Removing the cap brings the hoodie alone under the threshold: shipping is paid and the
        // free-shipping progress shows.
        compose.onNodeWithText("MODIFY").performClick()
        shopper.settle(100)
        compose.onNode(hasContentDescription("Remove") and hasAnyAncestor(hasText("Tour cap", substring = true))).performClick()
        waitForPrices(shopper, "Total: 64,80")
        assertTrue(prices(), prices().contains("Shipping: 4,90") && prices().contains("Price remaining for free shipping"))

        // Two hoodies: the line and the total follow, shipping is free again.
        compose.onNodeWithText("Quantity: 1").performClick()
        shopper.settle(100)
        compose.onNodeWithText("2").performClick()
        waitForPrices(shopper, "Total: 119,80")
        compose.onNode(hasText("Quantity: 2")).assertExists()

        // An unknown promo code is refused; SPRING10 takes 10% off.
        compose.onNode(hasSetTextAction()).performTextReplacement("NOPE")
        compose.onNodeWithText("Apply").performClick()
        shopper.until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This promo code is not valid", ShadowToast.getTextOfLatestToast())
        compose.onNode(hasSetTextAction()).performTextReplacement("SPRING10")
        compose.onNodeWithText("Apply").performClick()
        waitForPrices(shopper, "Total: 107,82")

        // The last line removed: the empty cart offers the top sales.
        compose.onNode(hasContentDescription("Remove") and hasAnyAncestor(hasText("Logo hoodie", substring = true))).performClick()
        shopper.waitFor("Your cart is empty")

        // A suggestion with sizes opens the size sheet once: the size picked goes to the cart, and no sheet follows.
        compose.onNode(hasText("ADD TO CART") and hasAnyAncestor(hasText("Organic tee", substring = true))).performClick()
        val sheets = (main as FragmentActivity).supportFragmentManager.fragments.first { it is CartFragment }.childFragmentManager
        shopper.pickSize(sheets, 0)
        shopper.waitFor("Organic tee (XS)")
        shopper.settle()
        assertEquals(null, sheets.findFragmentByTag(SizePickerSheet.TAG))
        assertTrue(main is MainActivity)
        assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
    }
}
