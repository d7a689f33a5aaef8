/*
 * Starts the app the way the launcher does and walks through its first run against the stub
 * server, which runs once for the whole class. AppHost.launch creates the manifest's content
 * providers, starts the launcher activity and settles. The test picks the France row and presses
 * continue. AppHost.follow then settles and starts the activity that continue started. The checks
 * cover the home tab, its web view's HTML and the absence of app crashes.
 */
package start

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.home.HomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.laboutiqueofficielle.app.R
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.main.MainActivity
import onboarding.store.StoreListActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The app started as the system starts it: the Application, then the launcher activity, against
 * the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    companion object {
        /**
         * Shared by every test in the class and set before Robolectric creates the Application, so
         * the app reads the server's URLs.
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

    @Test
    fun firstStartAsksForAStoreThenShowsTheHomeTabWithTheServersHomePage() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(context is LboApplication)
        // The manifest must declare a launcher activity, or the !! throws here.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!

        // No store chosen yet: the launcher hands over to the store list, filled from the server.
        val storeList = AppHost.launch(launcher, 1500)
        assertTrue(storeList is StoreListActivity)
        val rows = storeList.findViewById<RecyclerView>(R.id.store_list_rv)
        // Only rows the RecyclerView has laid out are searched, so France must be among the
        // visible rows once the 1500 ms settle ends.
        val france = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { row -> texts(row).contains("France") }
        assertNotNull("the server's stores are listed", france)
        france!!.performClick()
        storeList.findViewById<Button>(R.id.continue_btn).performClick()

        val main = AppHost.follow(2500)
        assertTrue(main is MainActivity)
        val tabs = main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation_view)
        assertEquals(R.id.action_ongle_home, tabs.selectedItemId)
        assertEquals(View.VISIBLE, tabs.visibility)

        // single() fails when there is no HomeFragment or more than one.
        val home = (main as MainActivity).supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val page = webViews(home.requireView()).single()
        // Reads the data last passed to the WebView's loadData, so the home page must be loaded as
        // data and not by URL.
        val html = shadowOf(page).lastLoadData.data
        assertTrue(html, html.contains("Spring sale: -10% with SPRING10"))
        // appCrashes leaves out exceptions whose stack holds AppsFlyer classes.
        assertEquals(emptyList<Throwable>(), AppHost.appCrashes())
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
