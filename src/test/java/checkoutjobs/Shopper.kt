package checkoutjobs

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import cart.SizePickerSheet
import com.lanlevio.lbo.productdetail.ProductDetailActivity
import androidx.compose.ui.test.junit4.ComposeTestRule
import app.home.HomeFragment
import app.shelve.ShelveFragment
import app.wishlist.WishListFragment
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import cart.CartFragment
import java.lang.reflect.Modifier
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.laboutiqueofficielle.app.R
import com.lanlevio.lbo.main.MainActivity
import org.robolectric.Shadows.shadowOf
import start.AppHost

/**
 * A shopper going through the app as the system runs it: the first start with its store choice,
 * each activity the app starts, and a result handed back to the screen that asked for it.
 */
class Shopper(val compose: ComposeTestRule) {
    init {
        // Screens with a running spinner never get idle: time moves only when the shopper waits.
        compose.mainClock.autoAdvance = false
    }

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Starts the app, picks the France store at the first start and returns the main screen. */
    fun main(): MainActivity {
        val onboarding = AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, 200)
        val stores = onboarding.findViewById<RecyclerView>(R.id.store_list_rv)
        until { stores.childCount > 0 }
        val france = (0 until stores.childCount).map { stores.getChildAt(it) }
            .first { hasText(it, "France") }
        france.performClick()
        onboarding.findViewById<View>(R.id.continue_btn).performClick()
        return AppHost.follow(800) as MainActivity
    }

    private fun hasText(view: View, text: String): Boolean {
        val found = ArrayList<View>()
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.isNotEmpty()
    }

    /** Starts the activity the app started last, as the system would, and lets it settle. */
    fun next(settleMillis: Long = 600): Activity {
        val intent = shadowOf(app).nextStartedActivity ?: error("no activity was started")
        return AppHost.launch(intent, settleMillis)
    }

    /**
     * Starts the activity that the caller started for a result, lets the shopper act on it, and
     * hands its result back to the caller once it has finished.
     */
    fun forResult(caller: Activity, act: (Activity) -> Unit) {
        val request = shadowOf(caller).nextStartedActivityForResult ?: error("no activity was started for a result")
        shadowOf(app).nextStartedActivity
        val screen = AppHost.launch(request.intent, 600)
        act(screen)
        check(screen.isFinishing) { "${screen.javaClass.simpleName} did not finish" }
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        settle()
    }

    /** Lets the app work until the condition holds (at most 10 s). */
    fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "the app did not get there in 10 s" }
            settle(50)
        }
    }

    /** Lets the app's calls to the server come back. */
    fun settle(millis: Long = 400) {
        AppHost.settle(millis)
        compose.mainClock.advanceTimeBy(millis)
        AppHost.settle(0)
    }

    /** Lets the app work until a node with the text is on screen (at most 10 s). */
    fun waitFor(text: String) = waitFor(hasText(text, substring = true))

    /** Lets the app work until a node matching is on screen (at most 10 s). */
    fun waitFor(matcher: SemanticsMatcher) {
        val end = System.currentTimeMillis() + 10_000
        while (compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) {
                "${matcher.description} did not show in 10 s:\n" + compose.onAllNodes(isRoot()).let { roots ->
                    roots.fetchSemanticsNodes().indices.joinToString("\n") { roots[it].printToString(30) }
                }
            }
            settle(100)
        }
    }

    /** A new run of the app is a new process: the tabs the app keeps for its process start anew. */
    fun newProcess() {
        AppHost.closeAll()
        for (tab in listOf(HomeFragment::class.java, ShelveFragment::class.java, WishListFragment::class.java, CartFragment::class.java)) {
            tab.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == tab }
                .forEach { it.isAccessible = true; it.set(null, null) }
        }
    }

    /** Opens product detail on top of the main screen, adds the product (picking a size when it has several) and goes back. */
    fun addFromDetail(productId: Long, description: String, sizePosition: Int?) {
        val detail = AppHost.launch(ProductDetailActivity.createIntent(app, productId), 300)
        waitFor(description)
        waitFor(hasTestTag("add_to_cart_button"))
        compose.onNodeWithTag("add_to_cart_button").performClick()
        settle(200)
        if (sizePosition != null) {
            pickSize((detail as FragmentActivity).supportFragmentManager, sizePosition)
        }
        detail.finish()
        AppHost.closeFinished()
    }

    /** Waits for the size sheet that the screen of [fragments] opens and picks the size at [position]. */
    fun pickSize(fragments: FragmentManager, position: Int) {
        until { fragments.findFragmentByTag(SizePickerSheet.TAG)?.view != null }
        val sheet = fragments.findFragmentByTag(SizePickerSheet.TAG) as SizePickerSheet
        val sizes = sheet.requireView().findViewById<RecyclerView>(R.id.dialog_size_content_rv)
        sizes.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle(200)
    }
}
