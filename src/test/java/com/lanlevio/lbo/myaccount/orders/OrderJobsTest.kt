package com.lanlevio.lbo.myaccount.orders

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import api.AuthApi
import api.CheckoutApi
import app.checkout.model.StoreUi
import app.di2.PreferenceStore
import app.home.HomeFragment
import app.shelve.ShelveFragment
import app.store.StoreLocalStorage
import app.wishlist.WishListFragment
import cart.CartFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.laboutiqueofficielle.app.R
import com.lanlevio.lbo.main.MainActivity
import com.lanlevio.lbo.myaccount.orders.orderdetail.OrderDetailActivity
import com.lanlevio.lbo.myaccount.orders.orderlist.OrderListActivity
import com.lanlevio.lbo.myaccount.orders.orderreturn.ReturnOrderActivity
import com.lanlevio.lbo.myaccount.orders.orderreturn.confirmation.ReturnConfirmationActivity
import com.lanlevio.lbo.webview.WebViewActivity
import infrastructure.ApiClient
import java.time.OffsetDateTime
import lbo.sdkapifront.model.Basket
import lbo.sdkapifront.model.BasketItem
import lbo.sdkapifront.model.CheckoutCarrierV2
import lbo.sdkapifront.model.CheckoutOrderV2
import lbo.sdkapifront.model.Payment
import lbo.sdkapifront.model.UserCredentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.AppHost
import start.EffectsOnTheMainThread
import stubserver.StubServerRule

/**
 * The order jobs as a signed-in customer reaches them: from MainActivity's account drawer to the
 * order list, an order's detail and a return, against the replacement server. Each screen is
 * started as the system would start it, the one below paused; the Compose screens are read and
 * driven through their semantics.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [EffectsOnTheMainThread::class], instrumentedPackages = ["kotlinx.coroutines.test"])
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class OrderJobsTest {
    companion object {
        @ClassRule
        @JvmField
        val stub = StubServerRule()

        // Before Robolectric creates the Application, so the app's graph reads the server's URLs.
        @BeforeClass
        @JvmStatic
        fun pointTheAppAtTheServer() = stub.server().setAppProperties()
    }

    // Compositions run on the rule's clock, which settle() moves on with the app's.
    @get:org.junit.Rule
    val compose = androidx.compose.ui.test.junit4.createEmptyComposeRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun freshData() {
        // MainActivity's tabs are singletons that one MainActivity at a time can hold: a fresh
        // process has none yet.
        AppHost.closeAll()
        for (tab in listOf(HomeFragment::class.java, ShelveFragment::class.java, WishListFragment::class.java, CartFragment::class.java)) {
            tab.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        stub.admin("reset")
    }

    @After
    fun closeScreens() {
        screens.asReversed().forEachIndexed { i, screen -> if (i == 0) screen.pause(); screen.stop().destroy() }
    }

    @Test
    fun theOrderListSplitsCurrentAndFinishedOrdersAndTracksAParcel() {
        val placed = placeChequeOrder()
        stub.admin("orders/$placed/shipped")

        openOrders("marie@example.com", "Secret123!")
        node("N° $placed")
        val shown = texts()
        val current = shown.indexOfFirst { it.startsWith("N° $placed") }
        assertTrue(shown.toString(), shown.indexOf("Recent orders") in 0 until current)
        assertTrue(shown.toString(), shown.indexOf("Past orders") in current until shown.indexOfFirst { it.startsWith("N° 5002") })
        assertTrue(shown.toString(), shown.any { it.startsWith("N° 5001 89.90 €") })

        click("Order tracking")
        val tracking = next()
        assertTrue(tracking is WebViewActivity)
        assertEquals("Tracking of order $placed", tracking.findViewById<TextView>(R.id.tv_toolbar_title).text)
        assertEquals("${stub.server().baseUrl()}/tracking/$placed", shadowOf(tracking.findViewById<WebView>(R.id.wv_content)).lastLoadedUrl)
    }

    @Test
    fun aCustomerWithoutOrdersSeesTheEmptyState() {
        openOrders("paul@example.com", "Passw0rd!")
        node("No order")
        assertEquals(listOf("ORDERS", "No order"), texts())
    }

    @Test
    fun theDetailShowsTheOrderAndHandsItsInvoiceToAViewer() {
        openOrders("marie@example.com", "Secret123!")
        click("N° 5001")
        assertTrue(next() is OrderDetailActivity)
        node("Paid by Card")
        val shown = texts()
        for (part in listOf("N° 5001", "Home delivery", "Organic tee (S)", "Logo hoodie (L)", "Paid by Card", "89.90 €")) {
            assertTrue("$part in $shown", shown.any { part in it })
        }

        reveal("Download bill")
        click("Download bill")
        val viewer = started()
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/pdf", viewer.type)
        assertEquals("content://com.example.storefront.provider/downloads/Bill_5001.pdf", viewer.data.toString())
        val saved = downloaded("Bill_5001.pdf")
        assertTrue(saved.startsWith("%PDF") && "Invoice 5001" in saved)
    }

    @Test
    fun theSummaryExplainsHowToPayByTransfer() {
        openOrders("marie@example.com", "Secret123!")
        click("N° 5002")
        next()
        click("N° 5002")
        node("PAY BY BANK TRANSFER")
        val dialog = texts()
        assertTrue(dialog.toString(), "PAY BY BANK TRANSFER" in dialog)
        val rule = dialog.single { it.startsWith("Transfer ") }
        assertTrue(rule, rule.startsWith("Transfer 28.90 € (invoice of 11/03/2025)") && rule.endsWith("giving order 5002 and marie@example.com as reference"))
    }

    @Test
    fun aReturnIsCreatedThenAppearsInTheDetailWhereItIsCancelled() {
        openOrders("marie@example.com", "Secret123!")
        click("N° 5001")
        next()
        click("Return request")
        assertTrue(next() is ReturnOrderActivity)

        // The hoodie, one piece, too big
        val boxes = awaitNode { all -> all.filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.takeIf { it.isNotEmpty() } }!!
        perform(boxes[1])
        click("Too small")
        val sheet = (top() as AppCompatActivity).supportFragmentManager.fragments.last().requireView()
        viewWithText(sheet, "Too big").performClick()
        settle()
        type("Too long")
        click("CONTINUE")
        node("INVALID DESCRIPTION LENGTH")
        assertEquals("Fill all fields", ShadowToast.getTextOfLatestToast())
        type("The sleeves are far too long")

        click("Return conditions")
        val conditions = (top() as AppCompatActivity).supportFragmentManager.fragments.last()
        val page = conditions.requireView().findViewById<WebView>(R.id.content_wv)
        conditions.requireView().findViewById<View>(R.id.accept_btn).performClick()
        settle()
        // The conditions' page may finish loading after they were accepted and closed.
        shadowOf(page).webViewClient.onPageFinished(page, null)
        click("CONTINUE")
        click("How do you want to be refunded?")
        assertTrue(next() is ReturnConfirmationActivity)
        node("Return request 5001 validated")

        // Back to the order list, where the order now shows its return
        click("RETURN")
        val orders = started()
        assertTrue(orders.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        while (top() !is OrderListActivity) screens.removeLast().pause().stop().destroy()
        screens.removeLast().pause().stop().destroy()
        start(orders)
        click("N° 5001")
        next()
        reveal("Cancel return")
        node("Waiting for your parcel")

        click("Return coupon and instructions")
        val coupon = started()
        assertTrue(coupon.data.toString(), coupon.data.toString().endsWith("/Return_Coupon_And_Instructions_5001.pdf"))
        assertTrue("Return 2 - order 5001" in downloaded("Return_Coupon_And_Instructions_5001.pdf"))

        click("Cancel return")
        click("YES")
        assertEquals("Return canceled", ShadowToast.getTextOfLatestToast())
        reveal("Canceled")
    }

    /** A file the app saved in its downloads folder, where its FileProvider hands it out. */
    private fun downloaded(name: String) =
        java.io.File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), name).readBytes().toString(Charsets.ISO_8859_1)

    private fun token(email: String, password: String) = AuthApi(stub.apiUrl()).login(UserCredentials(email, password)).token!!

    /** Marie's order paid by cheque, of one organic tee sent home: its id. */
    private fun placeChequeOrder(): Long {
        ApiClient.settings.prefixHeaders["Authorization"] = "Bearer"
        ApiClient.settings.tokenHeaders["Authorization"] = token("marie@example.com", "Secret123!")
        val order = CheckoutOrderV2(
            Basket(listOf(BasketItem(103, 1, 1031)), "FR", 2),
            CheckoutCarrierV2(OffsetDateTime.now(), OffsetDateTime.now().plusDays(3), 1),
            Payment(2), 34.8f, 2)
        return CheckoutApi(stub.apiUrl()).submitOrder(order).order!!.id!!
    }

    /**
     * A customer who chose the France store and signed in earlier starts the app, opens the account
     * tab and its first entry: the order list.
     */
    private fun openOrders(email: String, password: String): Activity {
        val preferences = PreferenceStore(context)
        StoreLocalStorage(context, preferences).saveSelectedStore(StoreUi("laboutiqueofficielle", "France", "fr_FR", "FR", "fr", "", "", "France", true))
        preferences.putString("user_token", token(email, password))
        AppHost.startProviders()
        val main = start(Intent(context, MainActivity::class.java))
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation_view).selectedItemId = R.id.action_ongle_account
        val menu = main.findViewById<ListView>(R.id.main_account_lv)
        menu.performItemClick(menu.getChildAt(0), 0, 0)
        return next()
    }

    /** Starts the activity the screen on top started, and pauses that one, as the system does. */
    private fun next(): Activity = start(started())

    private fun start(intent: Intent): Activity {
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        screens.lastOrNull()?.pause()
        screens += Robolectric.buildActivity(activityClass, intent).setup()
        settle()
        return top()
    }

    private fun top(): Activity = screens.last().get()

    /** Lets the server's answers come back and the screen draw them. */
    private fun settle() {
        AppHost.settle(100)
        compose.mainClock.advanceTimeBy(100)
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    /** The semantics of the screen on top and of its dialogs (the windows of the screens below left out). */
    private fun nodes(): List<SemanticsNode> {
        val below = screens.dropLast(1).map { it.get().window.decorView }
        return WindowManagerGlobal.getInstance().windowViews.filter { it !in below }
            .flatMap { composeRoots(it) }.onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ").orEmpty()

    /** The texts on screen, top to bottom. */
    private fun texts(): List<String> = nodes().sortedBy { it.boundsInRoot.top }.map(::text).filter { it.isNotEmpty() }

    /** The node that shows the text, once the screen shows it (its data comes from the server). */
    private fun node(text: String): SemanticsNode = awaitNode { all -> all.firstOrNull { text(it) == text } ?: all.firstOrNull { text in text(it) } }
        ?: error("'$text' not on screen: ${texts()}")

    private fun <T> awaitNode(find: (List<SemanticsNode>) -> T?): T? {
        repeat(50) {
            find(nodes())?.let { return it }
            settle()
        }
        return null
    }

    /** The activity the screen on top started, once it is started (after the app's background work). */
    private fun started(): Intent {
        repeat(50) {
            shadowOf(context).nextStartedActivity?.let { return it }
            settle()
        }
        error("no activity started")
    }

    /** Taps the element that shows the text (or the nearest clickable around it). */
    private fun click(text: String) = perform(node(text))

    private fun perform(node: SemanticsNode) {
        var target: SemanticsNode? = node
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types the text into the field on screen, in place of what it held. */
    private fun type(text: String) {
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    /** Scrolls the list down until the text shows. */
    private fun reveal(text: String) {
        repeat(10) {
            if (nodes().any { text in text(it) }) return
            nodes().first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 800f)
            settle()
        }
        error("'$text' not on screen: ${texts()}")
    }

    private fun viewWithText(view: View, text: String): View = when {
        view is TextView && view.text == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOf { i -> runCatching { viewWithText(view.getChildAt(i), text) }.getOrNull() }
        else -> error("no '$text'")
    }
}
