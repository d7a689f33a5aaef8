/*
 * Runs the app's real activities under Robolectric against one StubServer shared by the whole
 * class, started before the first test and stopped after the last. Before each test, AppHost
 * closes what is left, the server is reset, and a store is saved. launchMain and startNext build
 * activities as the system would and record them in screens, which closeScreens destroys newest
 * first. Started intents are read from Robolectric's queue through started(), and settle or
 * settleUntil let background work and server answers reach the views before anything is asserted.
 */
package shell

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.app.NotificationManager
import android.app.job.JobScheduler
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.notifications.NotificationMessage
import android.net.ConnectivityManager
import android.util.Base64
import android.webkit.WebView
import android.widget.TextView
import com.lanlevio.lbo.network.NetworkSchedulerService
import com.lanlevio.lbo.webview.WebViewActivity
import org.greenrobot.eventbus.Subscribe
import org.robolectric.shadows.ShadowToast
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import onboarding.store.StoreListActivity
import android.widget.AdapterView
import androidx.test.core.app.ApplicationProvider
import app.checkout.model.StoreUi
import app.di2.PreferenceStore
import app.store.StoreLocalStorage
import app.update.UpdateAppDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.laboutiqueofficielle.app.R
import com.lanlevio.lbo.login.LoginActivity
import com.lanlevio.lbo.main.MainActivity
import com.lanlevio.lbo.maintenance.MaintenanceActivity
import com.lanlevio.lbo.myaccount.contactus.ContactUsActivity
import com.lanlevio.lbo.myaccount.orders.orderdetail.OrderDetailActivity
import com.lanlevio.lbo.myaccount.practicalinformation.PracticalInformationActivity
import com.lanlevio.lbo.myaccount.profile.ProfileActivity
import com.lanlevio.lbo.myaccount.settings.SettingsActivity
import com.lanlevio.lbo.myaccount.orders.orderlist.OrderListActivity
import com.lanlevio.lbo.myaccount.profile.vouchersandcredits.VouchersAndCreditsActivity
import com.lanlevio.lbo.productdetail.ProductDetailActivity
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import net.oblafen.UriHolder
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import start.AppHost
import stubserver.StubServer

/**
 * The app shell's jobs, run from MainActivity as the system starts it, against the replacement
 * server: the store chosen at the first start, deep links, the account drawer, the update dialog,
 * the maintenance screen, web pages, push and connectivity.
 */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {

    companion object {
        /**
         * Kept in the companion so every test uses one server; lateinit because startServer
         * assigns it before any test runs.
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

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val http = HttpClient.newHttpClient()

    /**
     * Sends a raw JSON POST outside the app's client, appending path to the server's base URL, and
     * returns the response body as text.
     */
    private fun post(path: String, json: String = "{}"): String {
        val request = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
            .header("Content-Type", "application/json")
            .POST(HttpRequest.BodyPublishers.ofString(json)).build()
        return http.send(request, HttpResponse.BodyHandlers.ofString()).body()
    }

    @Before
    fun chooseStore() {
        // Order matters: what the previous test left is closed before the server state is reset
        // and the store saved.
        AppHost.closeAll()
        server.admin("reset", "{}")
        // With a store saved, MainActivity opens normally; the last test removes it to reach the
        // store picker instead.
        StoreLocalStorage(context, PreferenceStore(context))
            .saveSelectedStore(StoreUi("laboutiqueofficielle", "FR", "fr_FR", "FR", "fr", "", "", "France", true))
    }

    /**
     * Every controller from launchMain or startNext, in start order.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** Starts MainActivity (with a link, as the manifest's filters hand it one) and lets it settle. */
    private fun launchMain(link: String? = null): MainActivity {
        val intent = Intent(context, MainActivity::class.java)
        // With a link, the intent becomes ACTION_VIEW carrying that data, as a tapped link would
        // arrive.
        if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        AppHost.startProviders()
        // setup() runs create, start and resume in one call.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        screens += main
        AppHost.settle(600)
        return main.get()
    }

    /** Starts the activity that the one on screen started, as the system would. */
    private fun startNext(intent: Intent): Activity {
        // Rebuilds the target class from the intent's component name; the intent must be explicit,
        // or the !! fails.
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val next = Robolectric.buildActivity(activityClass, intent).setup()
        screens += next
        AppHost.settle(300)
        return next.get()
    }

    /** The screens go away at the end, as when the app's task is closed. */
    @After
    fun closeScreens() {
        // Reversed so the most recently started screen is destroyed first.
        screens.reversed().forEach { it.pause().stop().destroy() }
        AppHost.settle(0)
    }

    /**
     * Takes the next started intent off the application shadow; each call consumes one, and null
     * means nothing was started since the last read.
     */
    private fun started(): Intent? = shadowOf(context).nextStartedActivity

    /** Lets the app work until the server's answers have reached the screen (at most 10 s). */
    private fun settleUntil(done: () -> Boolean) {
        // Settles in 100 ms steps until done returns true or ten seconds of wall time pass; it
        // never fails on timeout, so the assertions after it report the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) AppHost.settle(100)
    }

    private fun MainActivity.tab() = findViewById<BottomNavigationView>(R.id.main_bottom_navigation_view).selectedItemId

    /** A link handed on as WebViewActivity and the home page hand on the links tapped in them. */
    private fun MainActivity.open(link: String): Intent? {
        // Links reach MainActivity as a UriHolder on the default EventBus; the result is the
        // activity that was started, or null when nothing was.
        EventBus.getDefault().post(UriHolder(Uri.parse(link)))
        AppHost.settle(100)
        return started()
    }

    @Test
    fun eachLinkKindOpensItsScreenAndALinkWithoutAListTypeIsRefused() {
        val main = launchMain("boutique://orders?id=5001")
        // The link opens the order list with its id as ORDER_ID, and starting that list in turn
        // starts the order detail.
        val orders = started()!!
        assertEquals(OrderListActivity::class.java.name, orders.component!!.className)
        assertEquals("5001", orders.getStringExtra("ORDER_ID"))
        startNext(orders)
        assertEquals(OrderDetailActivity::class.java.name, started()!!.component!!.className)

        assertEquals(OrderListActivity::class.java.name, main.open("https://www.shop.example/account/history")!!.component!!.className)
        assertEquals(VouchersAndCreditsActivity::class.java.name, main.open("boutique://coupons")!!.component!!.className)
        val product = main.open("https://www.shop.example/p/organic-tee-101")!!
        assertEquals(ProductDetailActivity::class.java.name, product.component!!.className)

        // Cart, wishlist, product list and mobile-site links start no screen; each selects a tab
        // in MainActivity instead.
        assertNull(main.open("boutique://cart"))
        assertEquals(R.id.action_ongle_cart, main.tab())
        assertNull(main.open("boutique://wishlist"))
        assertEquals(R.id.action_ongle_fav, main.tab())
        assertNull(main.open("boutique://productlist?type=promos&brand=12"))
        assertEquals(R.id.action_ongle_cat, main.tab())
        assertNull(main.open("https://m.shop.example/"))
        assertEquals(R.id.action_ongle_home, main.tab())

        // Refused: a list without its type, a product card whose id is not a number.
        assertNull(main.open("boutique://productlist?brand=12"))
        assertNull(main.open("boutique://productcard?id=abc"))
        // Refused links leave the tab where the previous link put it, keep MainActivity open and
        // record no crash.
        assertEquals(R.id.action_ongle_home, main.tab())
        assertFalse(main.isFinishing)
        assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
    }

    @Test
    fun theDrawerSendsALoggedOutUserToLoginAndShowsTheSignedInCustomer() {
        var main = launchMain()
        // The account tab shows the drawer whose button, menu and social icons are clicked next;
        // signed out, both the button and the first menu entry lead to login.
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation_view).selectedItemId = R.id.action_ongle_account
        AppHost.settle(100)
        main.findViewById<View>(R.id.main_account_connect_btn).performClick()
        assertEquals(LoginActivity::class.java.name, started()!!.component!!.className)
        val menu = main.findViewById<AdapterView<*>>(R.id.main_account_lv)
        menu.performItemClick(null, 0, 0)
        assertEquals(LoginActivity::class.java.name, started()!!.component!!.className)
        main.findViewById<View>(R.id.main_account_insta_iv).performClick()
        assertEquals(Uri.parse(context.getString(R.string.instagram_scheme)), started()!!.data)
        main.findViewById<View>(R.id.main_account_snap_tiktok_iv).performClick()
        assertEquals(Uri.parse(context.getString(R.string.tiktok_scheme)), started()!!.data)

        // Signed in (the tokens the server gave at login): the header greets the customer and the
        // orders entry opens the orders.
        val tokens = com.google.gson.JsonParser.parseString(post(server.apiUrl().removePrefix(server.baseUrl()) + "/security/login", """{"_username":"marie@example.com","_password":"Secret123!"}""")).asJsonObject
        PreferenceStore(context).putString("user_token", tokens.get("token").asString)
        // Waits for the texts file saved by the first start, which the relaunch below uses to name
        // its tabs.
        settleUntil { java.io.File(context.filesDir, "mobile.fr.fr_FR.yml").exists() }
        // The first MainActivity is closed and forgotten, so the next one starts with the stored
        // token in place.
        closeScreens()
        screens.clear()
        main = launchMain()
        settleUntil { main.findViewById<View>(R.id.menu_account_name_tv).visibility == View.VISIBLE }
        // The tabs are named by the texts the first start downloaded from the server and saved.
        val tabs = main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation_view).menu
        assertEquals(listOf("Home", "Search", "Favorites", "Cart", "Menu"), (0 until tabs.size()).map { tabs.getItem(it).title.toString() })
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.menu_account_name_tv).visibility)
        assertEquals("Marie Martin", main.findViewById<android.widget.TextView>(R.id.menu_account_name_tv).text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.main_account_connect_btn).visibility)
        val entries = main.findViewById<AdapterView<*>>(R.id.main_account_lv)
        // Clicks the first five entries in order and collects the activity each one started.
        val opened = (0 until 5).map { entries.performItemClick(null, it, 0L); started()!!.component!!.className }
        assertEquals(listOf(OrderListActivity::class.java, ProfileActivity::class.java, SettingsActivity::class.java,
            PracticalInformationActivity::class.java, ContactUsActivity::class.java).map { it.name }, opened)
    }

    @Test
    fun aMinimumVersionAboveTheAppsShowsTheUpdateDialogAndLaterClosesIt() {
        // The stub now requires a higher minimum version than this build's, which makes
        // MainActivity show the update dialog.
        server.admin("settings", """{"minimumVersionAndroid":"1.0.160"}""")
        val main = launchMain()
        settleUntil { main.supportFragmentManager.findFragmentByTag(UpdateAppDialog.TAG) != null }
        val dialog = main.supportFragmentManager.findFragmentByTag(UpdateAppDialog.TAG) as UpdateAppDialog
        // "Later" dismisses the dialog, so its tag is gone after settling.
        dialog.requireView().findViewById<View>(R.id.btn_later).performClick()
        AppHost.settle(100)
        assertNull(main.supportFragmentManager.findFragmentByTag(UpdateAppDialog.TAG))
    }

    @Test
    fun aServerUnderMaintenanceOpensTheMaintenanceScreenWhichBackDoesNotLeave() {
        server.admin("maintenance?on=true", "{}")
        launchMain()
        // Peeks rather than takes, so started() below still returns the maintenance intent.
        settleUntil { shadowOf(context).peekNextStartedActivity() != null }
        val screen = startNext(started()!!)
        assertTrue(screen.javaClass.name, screen is MaintenanceActivity)
        (screen as MaintenanceActivity).onBackPressedDispatcher.onBackPressed()
        // Back is handled without finishing the maintenance screen.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun theWebPageShowsAnHtmlTextOrLoadsAUrlAndHandsBackTheLinksTappedInIt() {
        val html = "<h1>Delivery</h1><a href=\"boutique://cart\">cart</a>"
        // The shadow keeps the last loadData call, whose data is Base64-encoded, so it is decoded
        // before comparing with the HTML.
        val text = startNext(WebViewActivity.newContentIntent(context, "Delivery", html))
        val textPage = text.findViewById<WebView>(R.id.wv_content)
        assertEquals(html, String(Base64.decode(shadowOf(textPage).lastLoadData.data, Base64.DEFAULT)))
        assertEquals("Delivery", text.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        var handedOn: Uri? = null
        // A subscriber that catches the UriHolder posted by the page; it is registered only around
        // the simulated tap.
        val listener = object {
            @Subscribe
            fun onEvent(holder: UriHolder) {
                handedOn = holder.uri
            }
        }
        EventBus.getDefault().register(listener)
        // A tapped app link is posted on the EventBus, and the text page then finishes with
        // RESULT_OK.
        shadowOf(textPage).webViewClient.shouldOverrideUrlLoading(textPage, "boutique://cart")
        EventBus.getDefault().unregister(listener)
        assertEquals(Uri.parse("boutique://cart"), handedOn)
        assertTrue(text.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(text).resultCode)

        val url = server.baseUrl() + "/assets/flags/fr.png"
        // A URL page loads the address itself, and shouldOverrideUrlLoading returns false for
        // other links, so they stay in the WebView.
        val page = startNext(WebViewActivity.newUrlIntent(context, "Flag", url))
        val webView = page.findViewById<WebView>(R.id.wv_content)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // Other links load in the page itself, those without a host too.
        assertFalse(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "mailto:help@shop.example"))
        assertFalse(page.isFinishing)
    }

    /**
     * Hands the connectivity broadcast to the receivers registered for it, as the system does
     * (Robolectric's own delivery needs Guava's failureaccess, which the class path lacks).
     */
    private fun networkChanged() {
        val change = Intent(ConnectivityManager.CONNECTIVITY_ACTION)
        // Only receivers whose filter has CONNECTIVITY_ACTION are called, synchronously on this
        // thread.
        shadowOf(context).registeredReceivers.filter { it.intentFilter.hasAction(change.action) }
            .forEach { it.broadcastReceiver.onReceive(context, change) }
    }

    @Test
    fun losingAndRegainingTheNetworkReachesTheScreens() {
        val main = launchMain()
        val jobs = context.getSystemService(JobScheduler::class.java).allPendingJobs
        // MainActivity scheduled a job with id 0 for NetworkSchedulerService; single fails if it
        // is missing or appears twice.
        val job = jobs.single { it.id == 0 }
        assertEquals(NetworkSchedulerService::class.java.name, job.service.className)
        // The system runs the job MainActivity scheduled.
        val service = Robolectric.buildService(NetworkSchedulerService::class.java).create().get()
        // Per JobService, true means the work keeps running after this returns, until onStopJob at
        // the end of the test.
        assertTrue(service.onStartJob(null))

        val network = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        // The current network info is kept so it can be restored after going offline.
        val online = context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        network.setActiveNetworkInfo(null)
        networkChanged()
        AppHost.settle(100)
        main.findViewById<View>(R.id.main_account_connect_btn).performClick()
        assertNull(started())
        // Offline, the connect button starts nothing and shows a toast instead.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())

        network.setActiveNetworkInfo(online)
        networkChanged()
        AppHost.settle(100)
        main.findViewById<View>(R.id.main_account_connect_btn).performClick()
        // Back online, the same click opens login again.
        assertEquals(LoginActivity::class.java.name, started()!!.component!!.className)
        service.onStopJob(null)
    }

    @Test
    fun aPushOpensItsUrlOrElseTheAppAndThePushTokenIsRegisteredWithTheServer() {
        var sdk: MarketingCloudSdk? = null
        // The callback must run before requestSdk returns, as the !! on the next line requires.
        MarketingCloudSdk.requestSdk { sdk = it }
        sdk!!.pushMessageManager.pushToken = "device-token-1"
        launchMain()
        // Waits until the contact key returned by the server at opt-in is in the SDK state.
        settleUntil { !sdk!!.sdkState.isNull("contactKey") }
        // The server's opt-in answer (the device's contact key) is registered with Marketing Cloud.
        val state = sdk!!.sdkState
        // The expected key is computed from the token's hash the same way, prefixed with
        // CK-DEVICE-.
        assertEquals("CK-DEVICE-" + Integer.toHexString("device-token-1".hashCode()), state.getString("contactKey"))
        assertEquals("laboutiqueofficielle", state.getJSONObject("attributes").getString("Store"))

        // handleMessage accepts both messages: the first carries a URL, the second none.
        assertTrue(sdk!!.pushMessageManager.handleMessage(NotificationMessage("Sale", "-10% today", "boutique://coupons")))
        assertTrue(sdk!!.pushMessageManager.handleMessage(NotificationMessage("Hello", "New arrivals", null)))
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("Sale", "Hello"), shown.map { shadowOf(it).contentTitle.toString() })
        // The notification with a URL opens an ACTION_VIEW intent that only MainActivity resolves;
        // the one without a URL opens MainActivity directly.
        val withUrl = shadowOf(shown[0].contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, withUrl.action)
        assertEquals(Uri.parse("boutique://coupons"), withUrl.data)
        val handlers = context.packageManager.queryIntentActivities(withUrl, 0).map { it.activityInfo.name }
        assertEquals(listOf(MainActivity::class.java.name), handlers)
        assertEquals(MainActivity::class.java.name, shadowOf(shown[1].contentIntent).savedIntent.component!!.className)
    }

    /**
     * Collects the text of every TextView under view, depth first, so a row can be found by its
     * label.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theStoreChosenAtTheFirstStartIsKeptForTheNextStart() {
        // Removing both the preference and the file leaves no saved store, so MainActivity
        // finishes and starts the store picker.
        PreferenceStore(context).remove("APPLICATION_STORE_KEY")
        context.deleteFile("selected_store")
        val first = launchMain()
        assertTrue(first.isFinishing)
        // The finished MainActivity is taken out of screens and destroyed now, so closeScreens
        // does not touch it again.
        screens.removeAt(0).pause().stop().destroy()
        val picker = startNext(started()!!)
        assertTrue(picker is StoreListActivity)
        val rows = picker.findViewById<RecyclerView>(R.id.store_list_rv)
        // The rows come from the server, so the test waits until the list has children.
        settleUntil { rows.childCount > 0 }
        val spain = (0 until rows.childCount).map { rows.getChildAt(it) }.single { texts(it).contains("España") }
        // Continue stays hidden until a store is tapped.
        assertEquals(View.GONE, picker.findViewById<View>(R.id.continue_btn).visibility)
        spain.performClick()
        picker.findViewById<View>(R.id.continue_btn).performClick()
        assertEquals(MainActivity::class.java.name, started()!!.component!!.className)
        assertTrue(picker.isFinishing)
        closeScreens()
        screens.clear()

        // The next start goes straight to the home tab, in the chosen store.
        val main = launchMain()
        assertFalse(main.isFinishing)
        assertNull(started())
        assertEquals(R.id.action_ongle_home, main.tab())
        // The saved store is now the one picked from the España row.
        assertEquals("ryses_es", StoreLocalStorage(context, PreferenceStore(context)).getSelectedStore()!!.id)
    }
}
