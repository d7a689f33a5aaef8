package catalogjobs

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.laboutiqueofficielle.app.R
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppHost
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class Explore3 {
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
        fun stopServer() = server.stop()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shot(a: Activity, name: String) { layout(a); AppHost.screenshot(a, File("target/screens/z-$name.png")) }
    private fun layout(a: Activity) {
        val v = a.window.decorView
        val dm = a.resources.displayMetrics
        v.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, dm.widthPixels, dm.heightPixels)
    }
    private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById(id)

    @Test
    fun explore() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Thread.setDefaultUncaughtExceptionHandler { t, e -> if (!e.toString().contains("ExceptionInInit")) { println("X uncaught in ${t.name}"); e.printStackTrace(System.out) } }
        val onboarding = AppHost.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!, 1500)
        val list = onboarding.findViewById<RecyclerView>(R.id.store_list_rv)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppHost.settle(200)
        onboarding.findViewById<View>(R.id.continue_btn).performClick()
        val main = AppHost.launch(shadowOf(context as android.app.Application).nextStartedActivity, 3000)
        val nav = main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation_view)
        nav.selectedItemId = R.id.action_ongle_cat
        AppHost.settle(1500)
        val shelve = app.shelve.ShelveFragment.getInstance()
        layout(main)
        val el = shelve.v<android.widget.ExpandableListView>(R.id.shelve_expandableListView)
        el.performItemClick(el.getChildAt(1), 1, el.getItemIdAtPosition(1))
        AppHost.settle(300)
        layout(main)
        el.performItemClick(el.getChildAt(2), 2, el.getItemIdAtPosition(2))
        AppHost.settle(2000)
        layout(main)
        val plf = shelve.childFragmentManager.fragments.last { it is app.productlist.ProductListFragment }
        val prv = plf.v<RecyclerView>(R.id.product_list_rv)
        println("X list count: ${prv.adapter!!.itemCount} title=${plf.v<TextView>(R.id.product_toolbar_title_tv).text}")
        plf.v<View>(R.id.product_toolbar_filter_tv).performClick()
        val filter = AppHost.launch(shadowOf(context as android.app.Application).nextStartedActivity, 1000)
        compose.onNodeWithText("S").performClick()
        AppHost.settle(1000)
        compose.onNodeWithText("BRAND", substring = true).performClick()
        AppHost.settle(1000)
        shot(filter, "brandlist")
        println("X brand tree: " + compose.onRoot().printToString())
        compose.onNodeWithText("Northwind").performClick()
        AppHost.settle(300)
        compose.onNodeWithText("Validate button type", substring = true, ignoreCase = true).performClick()
        AppHost.settle(1500)
        shot(filter, "filter-after")
        println("X filter tree after: " + compose.onRoot().printToString())
        compose.onNodeWithText("Validate button", substring = true, ignoreCase = true).performClick()
        AppHost.settle(1500)
        println("X filter finishing: ${filter.isFinishing}")
        // destroyFinished
        layout(main)
        println("X list count after: ${prv.adapter!!.itemCount} title=${plf.v<TextView>(R.id.product_toolbar_title_tv).text} badge=${plf.v<TextView>(R.id.product_toolbar_filter_badge_tv).text} vis=${plf.v<TextView>(R.id.product_toolbar_filter_badge_tv).visibility}")
        shot(main, "filtered")
        plf.v<View>(R.id.product_toolbar_filter_tv).performClick()
        val filter2 = AppHost.launch(shadowOf(context as android.app.Application).nextStartedActivity, 1000)
        compose.onNodeWithText("Reset", ignoreCase = true).performClick()
        AppHost.settle(1500)
        compose.onNodeWithText("Validate button", substring = true, ignoreCase = true).performClick()
        AppHost.settle(1500)
        // destroyFinished
        layout(main)
        println("X list count cleared: ${prv.adapter!!.itemCount} title=${plf.v<TextView>(R.id.product_toolbar_title_tv).text} badge=${plf.v<TextView>(R.id.product_toolbar_filter_badge_tv).text} vis=${plf.v<TextView>(R.id.product_toolbar_filter_badge_tv).visibility}")
        AppHost.appCrashes().forEach { it.printStackTrace(System.out) }
    }
}
