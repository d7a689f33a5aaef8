/*
 * Each test feeds sample links to one DeepLinkStateImpl and checks the page kind and fields it
 * fills. Custom-scheme links are read by host and query, mobile-site links by their fragment, and
 * site links by path segments and their own query syntax. Because the same state object keeps
 * fields between links, the helper clears it before each resolve. The last test asks the
 * Robolectric package manager which activities answer a browsable VIEW intent for sample links.
 */
package app.deeplink

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import navigation.LinkType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Each kind of link the app handles, as MainActivity reads it: reset, then resolvePage, then the
 * parsed values; and the manifest sends every kind to MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkStateTest {
    /**
     * JUnit makes a new test object for each test method, so this state is shared only among the
     * resolve calls of one test.
     */
    private val state = DeepLinkStateImpl()

    private fun resolve(link: String): LinkType? {
        // Without this reset, a later link could still show the orderId, filters or eco-label of
        // an earlier one, and the empty-list checks would not hold.
        state.reset()
        return state.resolvePage(Uri.parse(link))
    }

    @Test
    fun customSchemeLinksRouteByHost() {
        assertEquals(LinkType.CART, resolve("boutique://cart"))
        assertEquals(LinkType.COUPONS, resolve("boutique://coupons"))
        assertEquals(LinkType.WISHLIST, resolve("boutique://wishlist"))
        assertEquals(LinkType.ORDERS, resolve("boutique://orders"))

        // The same host with an id query switches from the ORDERS list to ORDER_DETAIL and stores
        // the id.
        assertEquals(LinkType.ORDER_DETAIL, resolve("boutique://orders?id=5001"))
        assertEquals("5001", state.orderId)

        assertEquals(LinkType.PRODUCT_CARD, resolve("boutique://productcard?id=101"))
        assertEquals("101", state.productId)

        // Multi-valued parameters split on the pipe: brand=12|14 gives 12 and 14. The %23 in color
        // is URL-decoded to '#'. Price stays the raw range string.
        assertEquals(LinkType.PRODUCT_LIST, resolve("boutique://productlist?type=promos&brand=12|14&size=S|M&color=%23000000&price=10-50&marketLabels=eco-responsable"))
        assertEquals("promos", state.listType)
        assertEquals(listOf("12", "14"), state.brandFilters)
        assertEquals(listOf("S", "M"), state.sizes)
        assertEquals(listOf("#000000"), state.colors)
        assertEquals("10-50", state.price)
        assertEquals(listOf("eco-responsable"), state.ecoLabels)

        // A list type the app does not know reads no filters.
        assertEquals(LinkType.PRODUCT_LIST, resolve("boutique://productlist?type=unknown&brand=12"))
        assertEquals(emptyList<String>(), state.brandFilters)
    }

    @Test
    fun theMobileSiteRoutesByItsFragment() {
        // The bare mobile host with no fragment gives HOME.
        assertEquals(LinkType.HOME, resolve("https://m.shop.example/"))
        assertEquals(LinkType.CART, resolve("https://m.shop.example/#cart"))
        // The fragment carries both the page name and its own query, so the id is read from inside
        // the fragment.
        assertEquals(LinkType.ORDER_DETAIL, resolve("https://m.shop.example/#orders?id=7"))
        assertEquals("7", state.orderId)
    }

    @Test
    fun siteLinksRouteByPath() {
        assertEquals(LinkType.ORDERS, resolve("https://www.shop.example/account/history"))
        // A trailing number after account/history turns the list into a detail and becomes
        // orderId.
        assertEquals(LinkType.ORDER_DETAIL, resolve("https://www.shop.example/account/history/5002"))
        assertEquals("5002", state.orderId)
        assertEquals(LinkType.COUPONS, resolve("https://www.shop.example/account/voucher"))
        assertEquals(LinkType.WISHLIST, resolve("https://www.shop.example/wishlist"))
        // A site path with no matching screen gives UNHANDLED_URL, not null.
        assertEquals(LinkType.UNHANDLED_URL, resolve("https://www.shop.example/checkout/step-1"))

        // The product id is the number after the last hyphen of the slug: organic-tee-101 gives
        // 101.
        assertEquals(LinkType.PRODUCT_CARD, resolve("https://www.shop.example/p/organic-tee-101"))
        assertEquals("101", state.productId)

        // Segments carry filters by suffix: blue-harbor-b12 gives brand 12 and tees-c3 gives
        // category 3. The first segment becomes the list type.
        assertEquals(LinkType.PRODUCT_LIST, resolve("https://www.shop.example/nouveautes/blue-harbor-b12/tees-c3"))
        assertEquals("nouveautes", state.listType)
        assertEquals(listOf("12"), state.brandFilters)
        assertEquals(listOf("3"), state.categories)

        // A search path gives list type listing, and the '+' in the term decodes to a space.
        assertEquals(LinkType.PRODUCT_LIST, resolve("https://www.shop.example/search/blue+tee"))
        assertEquals("listing", state.listType)
        assertEquals("blue tee", state.searchTerm)

        // Site-style query: the first segment splits on '.' into genders, and brands split on '~'
        // into state.brands rather than brandFilters. For these sizes only 42 and M are expected,
        // so x and y are dropped. prices 10~50 becomes 10-50, and the bare eco-label key maps to
        // eco-responsable.
        assertEquals(LinkType.PRODUCT_LIST, resolve("https://www.shop.example/homme.femme?brands=12~14&sizes=x~~y~~42--M&prices=10~50&eco-label"))
        assertEquals(listOf("homme", "femme"), state.genders)
        assertEquals(listOf("12", "14"), state.brands)
        assertEquals(listOf("42", "M"), state.sizes)
        assertEquals("10-50", state.price)
        assertEquals(listOf("eco-responsable"), state.ecoLabels)

        // The eco-label filter of one link does not stay on the next one.
        assertEquals(LinkType.PRODUCT_LIST, resolve("https://www.shop.example/homme"))
        assertEquals(emptyList<String>(), state.ecoLabels)
    }

    @Test
    fun theManifestSendsEveryKindOfLinkToMainActivity() {
        // Robolectric builds this package manager from the app's merged manifest, so the intent
        // filters themselves are what is checked.
        val packageManager = ApplicationProvider.getApplicationContext<Application>().packageManager
        listOf(
            "boutique://orders?id=5001",
            "boutique://productlist?type=promos",
            "https://m.shop.example/#cart",
            "https://www.shop.example/account/history/5002",
            "https://www.shop.example/p/organic-tee-101",
        ).forEach { link ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            // Flag 0 adds no query options. The class names of all answering activities are kept
            // so a failure message lists them.
            val handlers = packageManager.queryIntentActivities(intent, 0).map { it.activityInfo.name }
            assertTrue("$link: $handlers", handlers.contains("com.lanlevio.lbo.main.MainActivity"))
        }
    }
}
