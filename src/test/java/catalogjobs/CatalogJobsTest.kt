/*
 * Launches the whole app through AppHost from its launcher intent and plays user journeys against
 * one StubServer started for the class: shelves and sorting, filters, search, product detail with
 * the size sheet and the cart, wishlist, size alerts, paging, size guide and videos, and ratings.
 * Views are reached by id and Compose nodes through the empty compose rule. Because the Compose
 * clock never advances by itself here, every wait (await, tap) runs the app through AppHost and
 * moves the clock by hand. Each test starts through startOnHome, most end by checking that AppHost
 * recorded no crash, and closeApp closes every activity and clears credentials so the next test
 * starts signed out.
 */
package catalogjobs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.util.Base64
import android.webkit.WebView
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import org.robolectric.Shadows.shadowOf
import android.widget.RatingBar
import app.model.Item
import app.model.ItemBatch
import com.lanlevio.lbo.rate.RateActivity
import com.lanlevio.lbo.webview.WebViewActivity
import org.robolectric.shadows.ShadowToast
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performTextInput
import com.lanlevio.lbo.login.LoginActivity
import androidx.compose.ui.test.assertIsEnabled
import cart.SizePickerSheet
import app.wishlist.WishListFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.home.HomeFragment
import app.productlist.ProductListFragment
import app.search.SearchFragment
import app.shelve.ShelveFragment
import catalog.CategoryGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.laboutiqueofficielle.app.R
import com.lanlevio.lbo.main.MainActivity
import com.lanlevio.lbo.sizenotavailable.SizeNotAvailableActivity
import com.lanlevio.lbo.productdetail.ProductDetailActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import com.lanlevio.lbo.base.ApiUtils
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
import stubserver.StubServer

/**
 * The catalog jobs as a user reaches them from the app's start, against the replacement server:
 * shelves, product list, filters, search.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [EffectsOnTheMainThread::class], instrumentedPackages = ["kotlinx.coroutines.test"])
class CatalogJobsTest {

    companion object {
        /**
         * Shared by all tests: started once before the class and stopped after it; the paging test
         * adds data and resets it.
         */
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

    /**
     * The product names in the server's seed; productNames keeps only these among a list's texts,
     * so prices and brands drop out. Two seed products are both named Logo hoodie, so a name can
     * appear twice.
     */
    private val PRODUCTS = setOf("Logo hoodie", "Organic tee", "Runner sneakers", "Court sneakers", "Tour cap", "Wool beanie")

    @get:Rule
    val compose = createEmptyComposeRule()

    /** Compose frames come when the test moves the clock, so a spinner can't keep a screen busy. */
    @Before
    fun holdComposeClock() {
        // With auto-advance off, an endless animation can't keep the rule waiting for idle; frames
        // come only from the advanceTimeBy calls in await and tap.
        compose.mainClock.autoAdvance = false
    }

    @After
    fun closeApp() {
        // Closing every activity and clearing credentials lets the next test start from the
        // launcher and signed out; the login steps in the wish, alert and rating tests depend on
        // that.
        AppHost.closeAll()
        ApiUtils.clearAuthenticationCredentials()
    }

    @Test
    fun shelvesListTheTreeTheBrandsShelfItsSubListAndAShelfItsProductsSortedByPrice() {
        val main = startOnHome()
        val shelves = openShelves(main)
        val tree = shelves.view<ExpandableListView>(R.id.shelve_expandableListView)
        // The adapter's groups are CategoryGroup objects whose category carries the name and the
        // id used below.
        val groups = (0 until tree.expandableListAdapter.groupCount).map { (tree.expandableListAdapter.getGroup(it) as CategoryGroup).category }
        assertTrue(groups.map { it.name }.toString(), groups.map { it.name }.containsAll(listOf("Clothing", "Shoes")))

        // The brands shelf opens the list of brands.
        tree.expandGroup(groups.indexOfFirst { it.id == "0" })
        // A lambda, so each call looks up the last child fragment again in case the sub list is
        // replaced while it loads.
        val brands = { shelves.childFragmentManager.fragments.last().view<RecyclerView>(R.id.subShelveRecyclerView) }
        // layOut runs first so the RecyclerView binds the rows the screen would show; unbound rows
        // have no texts.
        await { layOut(main); texts(brands()).contains("Northwind") }
        assertTrue(texts(brands()).containsAll(listOf("Northwind", "Blue Harbor", "Kestrel")))
        (shelves as ShelveFragment).handleBackPressed()
        // Lets the back navigation finish before the Clothing shelf is opened.
        AppHost.settle(300)

        val list = openClothing(main, shelves)
        // The title shows the shelf name and its product count, 3 in the seed.
        assertEquals("Clothing (3)", list.view<TextView>(R.id.product_toolbar_title_tv).text.toString())

        // Sorted by price, highest first: the 79.90 hoodie, the 59.90 one, then the tee.
        list.view<View>(R.id.product_toolbar_filter_tv).performClick()
        // The filter button opens a new screen; follow returns it after running the app for 500
        // ms.
        AppHost.follow(500)
        // The filter screen is Compose, so its options are reached as nodes by their text.
        compose.onNodeWithText("HIGHEST PRICE").tap()
        // The show button's label carries the number of matching products, 3 when no filter is
        // chosen.
        compose.onNodeWithText("SHOW 3 PRODUCTS").tap()
        // Returns to the list screen once the filter screen closes.
        AppHost.back(100)
        // Waits for the reloaded list; comparing the whole list also checks the order, since both
        // hoodies must come before the tee.
        await { productNames(list) == listOf("Logo hoodie", "Logo hoodie", "Organic tee") }
        assertEquals(listOf("Logo hoodie", "Logo hoodie", "Organic tee"), productNames(list))
        // A price text is digits, a comma, two decimals and anything after; the regex keeps these
        // and drops the other row texts.
        val prices = texts(list.view<RecyclerView>(R.id.product_list_rv)).filter { it.matches(Regex("\\d+,\\d\\d.*")) }
        // Prices are read top to bottom, so the first must be the highest, 79,90, and the last the
        // tee's 29,90.
        assertTrue(prices.toString(), prices.first().startsWith("79,90") && prices.last().startsWith("29,90"))
        // AppHost records throwables the app raised while running; none are allowed.
        assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
    }

    @Test
    fun productDetailAddsTheSizePickedInTheSizeSheetToTheCart() {
        val main = startOnHome()
        // A null price picks the first row of the Clothing list.
        val detail = openProduct(main, price = null)
        compose.onNodeWithText("Blue Harbor").assertExists()
        // The price is shown with a comma decimal and matched as part of a longer text.
        compose.onNodeWithText("29,90", substring = true).assertExists()

        // Several sizes: the button opens the size sheet, and the size picked goes to the cart.
        compose.onNodeWithTag("add_to_cart_button").tap()
        // The sheet is a DialogFragment added to the detail's fragment manager under
        // SizePickerSheet.TAG.
        await { detail.supportFragmentManager.findFragmentByTag(SizePickerSheet.TAG) != null }
        val sheet = detail.supportFragmentManager.findFragmentByTag(SizePickerSheet.TAG) as DialogFragment
        pickSize(sheet, "M")
        // After adding, the detail closes itself, and back returns the activity under it, the main
        // screen.
        val back = AppHost.back(500)
        assertTrue(detail.isFinishing)
        assertTrue(back is MainActivity)
        // getBadge gives null when no badge was made, so the !! also checks that a badge exists;
        // one add gives 1.
        val badge = back.findViewById<BottomNavigationView>(R.id.main_bottom_navigation_view).getBadge(R.id.action_ongle_cart)!!
        assertEquals(1, badge.number)
        assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
    }

    @Test
    fun aSignedOutWishAsksForTheLoginThenTheWishlistListsItRemovesOneAndMovesOneToTheCart() {
        val main = startOnHome()
        // The user is signed out after closeApp, so the Favorites button below asks for the login.
        openProduct(main, price = null)

        compose.onNodeWithContentDescription("Favorites").tap()
        logInOnTheLoginScreen()
        // After the login the app returns to the product detail.
        val detail = AppHost.back(300)
        assertTrue(detail is ProductDetailActivity)

        // Back on the shop, the wishlist tab lists the product beside the one saved before.
        detail.finish()
        // With the detail finished, back returns to the main screen.
        AppHost.back(300)
        // Selecting the tab opens the wishlist, which loads from the server, hence the wait below.
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation_view).selectedItemId = R.id.action_ongle_fav
        await { runCatching { compose.onNodeWithText("Organic tee", substring = true).assertExists() }.isSuccess }
        compose.onNodeWithText("Organic tee", substring = true).assertExists()
        // The second wish comes from the server's seed for this account.
        compose.onNodeWithText("Runner sneakers", substring = true).assertExists()

        // In edit mode one wish is removed; the other goes to the cart with a size.
        compose.onNodeWithText("MODIFY").tap()
        // MODIFY puts the rows in edit mode, each with a clickable Remove; the first one is
        // tapped.
        compose.onAllNodes(hasText("Remove") and hasClickAction()).onFirst().tap()
        // Recomputes which of the two names are still shown; the next line waits until exactly one
        // is left.
        val shown = { listOf("Organic tee", "Runner sneakers").filter { runCatching { compose.onNodeWithText(it, substring = true).assertExists() }.isSuccess } }
        await { shown().size == 1 }
        assertEquals(1, shown().size)
        // The remaining wish's add-to-cart opens the size sheet in the wishlist fragment's child
        // manager, not in the activity's manager.
        compose.onAllNodes(hasText("ADD TO CART") and hasClickAction()).onFirst().tap()
        val wishlist = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<WishListFragment>().single()
        await { wishlist.childFragmentManager.findFragmentByTag(SizePickerSheet.TAG) != null }
        // A null size picks the first row of the sheet.
        pickSize(wishlist.childFragmentManager.findFragmentByTag(SizePickerSheet.TAG) as DialogFragment, null)
        AppHost.settle(300)
        // The wish moved to the cart makes one cart line.
        assertEquals(1, main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation_view).getBadge(R.id.action_ongle_cart)!!.number)
        assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
    }

    @Test
    fun filtersNarrowTheListCountTheBadgeAndResetMakesItWholeAgain() {
        val main = startOnHome()
        val list = openClothing(main, openShelves(main))

        list.view<View>(R.id.product_toolbar_filter_tv).performClick()
        AppHost.follow(500)
        // Picks size S and the MEN gender; the badge counts each chosen value.
        compose.onNodeWithText("S").tap()
        compose.onNodeWithText("MEN").tap()
        // With both filters only one product matches, and the button label says so.
        compose.onNodeWithText("SHOW 1 PRODUCTS").tap()
        AppHost.back(100)
        await { productNames(list).size == 1 }
        assertEquals(listOf("Logo hoodie"), productNames(list))
        val badge = list.view<TextView>(R.id.product_toolbar_filter_badge_tv)
        assertEquals(View.VISIBLE, badge.visibility)
        // Two chosen values give a badge of 2.
        assertEquals("2", badge.text.toString())

        list.view<View>(R.id.product_toolbar_filter_tv).performClick()
        AppHost.follow(500)
        // Reset clears both values, so the button counts all 3 products again.
        compose.onNodeWithText("Reset").tap()
        compose.onNodeWithText("SHOW 3 PRODUCTS").tap()
        // There is no await here: the 800 ms back wait has to be long enough for the list to
        // reload.
        AppHost.back(800)
        assertEquals(3, productNames(list).size)
        // With no filter chosen the badge is hidden as GONE, not just emptied.
        assertEquals(View.GONE, badge.visibility)
    }

    @Test
    fun searchSuggestsThenShowsResultsAndKeepsTheQueryInTheHistory() {
        val main = startOnHome()
        val home = (main as MainActivity).supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Clicking the home search field adds a SearchFragment as a child of HomeFragment.
        home.view<View>(R.id.search_tiet).performClick()
        AppHost.settle(300)
        val search = home.childFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
        val field = search.view<EditText>(R.id.search_tiet)

        // An empty query starts nothing.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppHost.settle(300)
        // No ProductListFragment was added for the empty query.
        assertTrue(search.childFragmentManager.fragments.none { it is ProductListFragment })

        // Typing starts suggestions; the adapter fills once the server answers.
        field.setText("hood")
        await { search.view<RecyclerView>(R.id.search_rv).adapter!!.itemCount > 0 }
        assertTrue(search.view<RecyclerView>(R.id.search_rv).adapter!!.itemCount > 0)

        // Submitting runs the search; the wait below looks for the results list under
        // ShelveFragment.getInstance().
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        await { productNames(ShelveFragment.getInstance().childFragmentManager.fragments.filterIsInstance<ProductListFragment>().single()).isNotEmpty() }
        // From home, the results open in the shelves tab.
        val results = ShelveFragment.getInstance().childFragmentManager.fragments.filterIsInstance<ProductListFragment>().single()
        // The query matches the two seed products named Logo hoodie.
        assertEquals(listOf("Logo hoodie", "Logo hoodie"), productNames(results))

        // Searching again from home, the history lists the query.
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation_view).selectedItemId = R.id.action_ongle_home
        AppHost.settle(300)
        home.view<View>(R.id.search_tiet).performClick()
        AppHost.settle(300)
        // last, because the SearchFragment opened earlier may still be among the children; the
        // newest one is the one just opened.
        val again = home.childFragmentManager.fragments.filterIsInstance<SearchFragment>().last()
        // The history is read as view texts under the search container.
        val history = texts(again.view<View>(R.id.search_container_fl))
        assertTrue(history.toString(), history.containsAll(listOf("Recent searches", "hood")))
        assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
    }

    @Test
    fun aSizeOutOfStockAsksForTheLoginThenTheAlertScreenPostsTheProductAlert() {
        val main = startOnHome()
        // The row priced 59,90 is the product whose size M takes the out-of-stock path below.
        val detail = openProduct(main, price = "59,90")
        compose.onNodeWithTag("add_to_cart_button").tap()
        await { detail.supportFragmentManager.findFragmentByTag(SizePickerSheet.TAG) != null }
        pickSize(detail.supportFragmentManager.findFragmentByTag(SizePickerSheet.TAG) as DialogFragment, "M")
        // The out-of-stock pick needs a signed-in user, so the login screen opens first.
        logInOnTheLoginScreen()
        AppHost.back(300)
        // After the login, back lands on the detail, and the app then opens
        // SizeNotAvailableActivity.
        val alert = AppHost.follow(500)
        assertTrue(alert.javaClass.name, alert is SizeNotAvailableActivity)
        // Waits for the product's brand to show on the alert screen before tapping.
        await { runCatching { compose.onNodeWithText("Northwind", substring = true).assertExists() }.isSuccess }
        // Posting the alert closes the screen, which the wait below checks.
        compose.onNodeWithText("ENABLE").tap()
        await { alert.isFinishing }
        assertTrue(alert.isFinishing)
        assertTrue(AppHost.back(300) is ProductDetailActivity)
        AppHost.settle(300)
        // The clock is held, so it is moved by hand for the detail to recompose with the server's
        // confirmation.
        compose.mainClock.advanceTimeBy(300)
        // The server took the alert: the product detail confirms it.
        compose.onNodeWithText("BACK").assertExists()
        assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
    }

    @Test
    fun theProductListAsksForTheNextPageWhenScrolledToTheEnd() {
        // 62 more clothes beside the seed's 3: more than the 64 products of a page.
        server.admin("products", (1..62).joinToString(",", """{"products": [""", "]}") {
            """{"id": ${5000 + it}, "name": "Plain tee $it", "brand": 2, "artists": [], "category": 11, "gender": "Men", "color": "White",
               "material": "Cotton", "range": "Basics", "price": 19.9, "originPrice": 19.9, "weight": 200, "created": "2025-01-01", "sales": 0,
               "listings": [], "label": "", "model": "TEE-$it", "marketLabels": [], "pictures": 1, "description": "",
               "sizes": [{"id": ${50000 + it}, "value": "M", "quantity": 2}], "videos": []}"""
        })
        // The finally resets the server even on failure, so the 62 added products don't reach
        // other tests that expect 3 clothes.
        try {
            val main = startOnHome()
            val list = openClothing(main, openShelves(main))
            val rows = list.view<RecyclerView>(R.id.product_list_rv)
            // 3 seed clothes plus 62 added make 65.
            assertEquals("Clothing (65)", list.view<TextView>(R.id.product_toolbar_title_tv).text.toString())
            // One page of 64 rows plus one footer row.
            assertEquals(64 + 1, rows.adapter!!.itemCount)

            // At the end of the list, the footer asks for the second page, which follows the first;
            // it is merged on the main thread, so the list on screen doesn't change while that thread is busy.
            rows.scrollToPosition(64)
            layOut(main)
            // Waits up to 5 s for the answer to be posted; the main looper stops being idle once
            // work is queued on it.
            val answered = System.currentTimeMillis() + 5_000
            while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < answered) Thread.sleep(20)
            // Another 200 ms without idling the looper; the count must still be the first page's,
            // which shows the merge waits for the main thread.
            Thread.sleep(200)
            assertEquals(64 + 1, rows.adapter!!.itemCount)
            // Idling through await lets the merge run: 65 products plus the footer.
            await { layOut(main); rows.adapter!!.itemCount == 65 + 1 }
            assertEquals(65 + 1, rows.adapter!!.itemCount)
            // Scrolling to position 64 again, now the 65th product, gets that row bound so its
            // text can be read.
            rows.scrollToPosition(64)
            layOut(main)
            // The added product shown there is Plain tee 62; the added names aren't in PRODUCTS,
            // so productNames would not see it.
            assertTrue(texts(rows).toString(), texts(rows).contains("Plain tee 62"))
            assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
        } finally {
            server.admin("reset", "{}")
        }
    }

    @Test
    fun productDetailOpensTheSizeGuideAndListsItsVideosAndTheProductsViewedWithIt() {
        val main = startOnHome()
        openProduct(main, price = "59,90")

        compose.onNodeWithText("Size guide").tap()
        // Tapping Size guide opens a WebViewActivity whose title is checked next.
        val guide = AppHost.follow(300)
        assertTrue(guide.javaClass.name, guide is WebViewActivity)
        assertEquals("Size guide", guide.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        // Robolectric's WebView shadow keeps the last loadData call; the page was passed
        // base64-encoded, so it is decoded before looking for the table header.
        val page = shadowOf(guide.findViewById<WebView>(R.id.wv_content)).lastLoadData
        assertTrue(String(Base64.decode(page.data, Base64.DEFAULT)).contains("Chest (cm)"))
        guide.finish()
        // Finishing the guide returns to the product detail.
        AppHost.back(300)

        // Further down: the product's videos, then the products viewed with it.
        val column = compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        // Tries indices 0 to 29 in turn and stops at the first one where the text exists, because
        // lazy content exists only once scrolled into view; each scroll sits in runCatching since
        // an index past the end may fail.
        val scrolledTo = { text: String ->
            (0 until 30).any { index ->
                runCatching { column.performSemanticsAction(SemanticsActions.ScrollToIndex) { it(index) } }
                compose.mainClock.advanceTimeBy(100)
                runCatching { compose.onNodeWithText(text, substring = true).assertExists() }.isSuccess
            }
        }
        await { scrolledTo("VIDEOS") }
        compose.onNodeWithText("VIDEOS").assertExists()
        // Both the section title and one of its products must be reached.
        await { scrolledTo("Often viewed together") && scrolledTo("Tour cap") }
        compose.onNodeWithText("Tour cap", substring = true).assertExists()
        assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
    }

    @Test
    fun theRatingScreenListsTheReviewsAndPostsANewRatingOnceLoggedInAndFilledIn() {
        val main = startOnHome()
        // Nothing in the app starts the rating screen: the test starts it as its caller would.
        val review = Parcel.obtain().apply {
            // Written in the order Item.CREATOR reads its fields; setDataPosition(0) rewinds the
            // parcel so the creator reads from the start, not from past the written data.
            writeValue(1_740_787_200L); writeParcelable(null, 0); writeString("lea"); writeString("Soft and fits well.")
            setDataPosition(0)
        }
        val reviews = Parcel.obtain().apply {
            // The ItemBatch fields come in the order its creator reads them: 5f, then 1, then the
            // typed list holding the one review item.
            writeValue(5f); writeValue(1); writeTypedList(listOf(Item.CREATOR.createFromParcel(review)))
            setDataPosition(0)
        }
        // The extras the rating screen reads: the review batch, an empty picture, the brand, the
        // name and product id 103.
        main.startActivity(Intent(main, RateActivity::class.java)
            .putExtra("RATE_DATA", ItemBatch.CREATOR.createFromParcel(reviews))
            .putExtra("RATE_PICTURE", "").putExtra("RATE_BRAND", "Blue Harbor").putExtra("RATE_NAME", "Organic tee")
            .putExtra("RATE_PRODUCT_ID", 103L))
        val rate = AppHost.follow(300) as FragmentActivity
        layOut(rate)
        val screen = rate.window.decorView
        // The screen shows the review from the parcel and the product name.
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("1 reviews", "lea", "Soft and fits well.", "Organic tee")))

        // The connect button opens the login screen.
        rate.findViewById<View>(R.id.rate_connect_btn).performClick()
        logInOnTheLoginScreen()
        // When the login closes, back returns to the same rating activity instance.
        assertTrue(AppHost.back(300) === rate)
        // Once signed in, the form to add a rating is visible.
        assertEquals(View.VISIBLE, rate.findViewById<View>(R.id.rate_add_container_ll).visibility)

        // With a field left empty, publishing stays off.
        val publish = rate.findViewById<Button>(R.id.rate_publish_btn)
        rate.findViewById<RatingBar>(R.id.rate_rating_bar).rating = 4f
        rate.findViewById<EditText>(R.id.rate_pseudo_et).setText("marie")
        // A rating and a pseudonym alone leave publishing disabled.
        assertTrue(!publish.isEnabled)
        rate.findViewById<EditText>(R.id.rate_text_et).setText("Good cotton.")
        assertTrue(publish.isEnabled)
        publish.performClick()
        await { rate.isFinishing }
        // A post the server accepts closes the screen and shows this toast.
        assertEquals("Success", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
    }

    /** From the Clothing shelf, the first product or the one whose row shows [price], once its detail is ready. */
    private fun openProduct(main: Activity, price: String?): FragmentActivity {
        val rows = openClothing(main, openShelves(main)).view<RecyclerView>(R.id.product_list_rv)
        // For a null price, row 0 by adapter position; otherwise the first visible child with a
        // text starting with the price, and first throws if no visible row matches.
        val row = if (price == null) rows.findViewHolderForAdapterPosition(0)!!.itemView
            else (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).any { t -> t.startsWith(price) } }
        row.performClick()
        // follow returns the product detail that the click opened.
        val detail = AppHost.follow(300) as FragmentActivity
        // The add-to-cart button is enabled only once the detail's data has loaded.
        await { runCatching { compose.onNodeWithTag("add_to_cart_button").assertIsEnabled() }.isSuccess }
        return detail
    }

    /** The login screen the app opened: Marie logs in and it closes. */
    private fun logInOnTheLoginScreen() {
        // The login screen opened by the caller's previous action.
        val login = AppHost.follow(500)
        assertTrue(login is LoginActivity)
        // The first two Compose text fields are the email, then the password.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("marie@example.com")
        fields[1].performTextInput("Secret123!")
        // Case is ignored, and only the first match is tapped, as more than one clickable node may
        // read Log in.
        compose.onAllNodes(hasText("Log in", ignoreCase = true) and hasClickAction()).onFirst().tap()
        // Waits until the login screen closes itself after signing in.
        await { login.isFinishing }
    }

    private fun startOnHome(): Activity {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The launcher intent opens the store list; launch returns it after running the app for
        // 300 ms.
        val storeList = AppHost.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!, 300)
        val stores = storeList.findViewById<RecyclerView>(R.id.store_list_rv)
        await { stores.findViewHolderForAdapterPosition(0) != null }
        // The first store is chosen and confirmed with the continue button.
        stores.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        storeList.findViewById<Button>(R.id.continue_btn).performClick()
        // follow runs the app for 1000 ms and returns the next activity, the main screen.
        return AppHost.follow(1000)
    }

    /** Clicks the row of the size in the size sheet (the first row when no size is given). */
    private fun pickSize(sheet: DialogFragment, size: String?) {
        // The sheet's list isn't laid out by itself here; measuring it 1080 px wide, at most 2000
        // px high, and laying it out makes it bind its rows.
        val sizes = sheet.requireView().findViewById<RecyclerView>(R.id.dialog_size_content_rv)
        sizes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        sizes.layout(0, 0, 1080, sizes.measuredHeight)
        (0 until sizes.childCount).map { sizes.getChildAt(it) }.first { size == null || texts(it).contains(size) }.performClick()
    }

    /** Runs the app until the condition holds (at most 15 s: the suite shares a few cores). */
    private fun await(condition: () -> Boolean) {
        // At most 15 s per wait.
        val end = System.currentTimeMillis() + 15_000
        // runCatching turns a throwing condition, such as a missing node or view, into false; at
        // the deadline the loop just stops, and the caller's next assertion reports the failure.
        while (!runCatching(condition).getOrDefault(false) && System.currentTimeMillis() < end) {
            // Each round runs the app for 100 ms and moves the held Compose clock by 100 ms.
            AppHost.settle(100)
            compose.mainClock.advanceTimeBy(100)
        }
    }

    private fun openShelves(main: Activity): Fragment {
        // Selecting the category tab shows the shelves, and getInstance returns that fragment.
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation_view).selectedItemId = R.id.action_ongle_cat
        val shelves = ShelveFragment.getInstance()
        // Waits until the tree has loaded its groups.
        await { shelves.view<ExpandableListView>(R.id.shelve_expandableListView).expandableListAdapter.groupCount > 0 }
        return shelves
    }

    /** Expands the Clothing shelf and opens its first entry, the whole shelf (again if the tree was rebuilt meanwhile). */
    private fun openClothing(main: Activity, shelves: Fragment): ProductListFragment {
        val tree = shelves.view<ExpandableListView>(R.id.shelve_expandableListView)
        val lists = { shelves.childFragmentManager.fragments.filterIsInstance<ProductListFragment>() }
        // The click sits inside await so it is retried on each round while no list has opened,
        // such as after the tree was rebuilt.
        await {
            if (lists().isEmpty()) {
                val group = (0 until tree.expandableListAdapter.groupCount).first { (tree.expandableListAdapter.getGroup(it) as CategoryGroup).category.name == "Clothing" }
                tree.expandGroup(group)
                // Child 0 of the Clothing group is the whole shelf; performItemClick needs its
                // flat position in the expanded tree.
                val flat = tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0))
                tree.performItemClick(null, flat, tree.getItemIdAtPosition(flat))
            }
            // Done when the newest list shows the seed's 3 clothes; added products aren't in
            // PRODUCTS, so this also holds in the paging test.
            productNames(lists().last()).size == 3
        }
        return lists().last()
    }

    /** The names of the products the list shows (the seed's product names among its texts). */
    private fun productNames(list: Fragment): List<String> {
        // The activity is laid out first so the list has bound its visible rows.
        layOut(list.requireActivity())
        return texts(list.view<RecyclerView>(R.id.product_list_rv)).filter { it in PRODUCTS }
    }

    /** Measures and lays out the window now, so lists bind the rows the screen shows. */
    private fun layOut(activity: Activity) {
        val root = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        // Measures the root at exactly the display's size, as a real window would, before laying
        // it out at the same bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * Recurses through view groups and collects each TextView's text; EditText and Button are
     * TextViews, so their texts count too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks a Compose node through its click action (the sheet can be longer than the window). */
    private fun SemanticsNodeInteraction.tap() {
        // Waits for the node to exist before clicking it.
        await { runCatching { assertExists() }.isSuccess }
        // The OnClick semantics action works even when the node lies below the window edge, where
        // a touch would miss.
        performSemanticsAction(SemanticsActions.OnClick)
        AppHost.settle(100)
        // 200 ms on the clock lets the click's recomposition run before the next step.
        compose.mainClock.advanceTimeBy(200)
    }

    /**
     * requireView throws while the fragment has no view; inside await, runCatching turns that into
     * a retry.
     */
    private fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)
}
