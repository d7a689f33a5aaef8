package account

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.laboutiqueofficielle.app.R
import com.lanlevio.lbo.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.AppHost
import stubserver.StubServer
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/**
 * The app as a user reaches it: from the launcher through the store choice to the main screen,
 * the account drawer and the screens it opens; and the replacement server's side, read through its
 * REST API.
 */
class FromTheStart(private val server: StubServer, private val compose: ComposeTestRule) {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    private lateinit var mainController: ActivityController<MainActivity>
    private val mainScreen: MainActivity get() = mainController.get()

    /** The screens opened above the main screen, the last on top, with the intents that started them. */
    private val stack = mutableListOf<Pair<ActivityController<out Activity>, Intent>>()

    /** Starts the app, picks the France store at the first start and returns the main screen. */
    fun main(): MainActivity {
        val onboarding = AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, 200)
        val stores = onboarding.findViewById<RecyclerView>(R.id.store_list_rv)
        until { stores.findViewHolderForAdapterPosition(1) != null }
        stores.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        onboarding.findViewById<android.view.View>(R.id.continue_btn).performClick()
        val intent = shadowOf(app).nextStartedActivity
        mainController = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The tabs load from the server first (no compose wait while the cart's loading bar runs).
        AppHost.settle(800)
        return mainScreen
    }

    /** Opens the account drawer of the main screen and picks one of its entries. */
    fun drawer(main: MainActivity, position: Int, settleMillis: Long = 400): Activity {
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation_view).selectedItemId = R.id.action_ongle_account
        AppHost.settle(100)
        val list = main.findViewById<ListView>(R.id.main_account_lv)
        list.performItemClick(list.getChildAt(position), position, position.toLong())
        return next(settleMillis)
    }

    /** Starts, as the system would, the activity the app started last, and lets it settle. */
    fun next(settleMillis: Long = 400): Activity {
        until { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        (stack.lastOrNull()?.first ?: mainController).pause()
        stack += Robolectric.buildActivity(type, intent).setup() to intent
        settle(settleMillis)
        return stack.last().first.get()
    }

    /** The screen on top. */
    fun top(): Activity = stack.lastOrNull()?.first?.get() ?: mainScreen

    /**
     * Takes the finished screens off the top as the system does: each is destroyed and its result
     * handed to the screen below; returns the screen now on top.
     */
    fun back(): Activity {
        while (stack.isNotEmpty() && stack.last().first.get().isFinishing) {
            val (controller, intent) = stack.removeAt(stack.size - 1)
            val finished = controller.get()
            controller.pause().stop().destroy()
            // Only a screen started for a result has a request code to answer.
            runCatching { shadowOf(top()).receiveResult(intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent) }
            (stack.lastOrNull()?.first ?: mainController).resume()
            // No compose wait: the main screen's tabs may be loading again.
            AppHost.settle(200)
        }
        return top()
    }

    /**
     * Closes every screen of the app, as the end of its process does (the main screen keeps its
     * tab fragments in statics, which the next start's main screen takes up).
     */
    fun close() {
        home()
        if (::mainController.isInitialized) mainController.pause().stop().destroy()
    }

    /** Takes up the main screen the app started anew on a cleared task (as after a logout). */
    fun restarted(): MainActivity {
        until { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        check(intent.component?.className == MainActivity::class.java.name && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) { "$intent" }
        close()
        mainController = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        settle(800)
        return mainScreen
    }

    /** Goes back to the main screen, closing the screens above it. */
    fun home(): MainActivity {
        stack.forEach { it.first.get().finish() }
        back()
        return mainScreen
    }

    /** Lets the app work until the condition holds (at most 10 s). */
    fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "the app did not get there in 10 s" }
            settle(50)
        }
    }

    /**
     * Nodes of the screen on top: the screens below keep their views (as on a device), and their
     * compose nodes would otherwise answer too.
     */
    fun onTop(): SemanticsMatcher {
        val below = (listOf<Activity>(mainScreen) + stack.dropLast(1).map { it.first.get() })
            .flatMap { composeRoots(it.window.decorView) }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) + it.semanticsOwner.getAllSemanticsNodes(false) }
            .map { it.id }.toSet()
        return SemanticsMatcher("on the screen on top") { it.id !in below }
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun node(text: String) = compose.onNode(hasText(text) and onTop())

    /** Whether the screen on top shows the text (once or more). */
    fun shown(text: String, ignoreCase: Boolean = false) =
        compose.onAllNodes(hasText(text, ignoreCase = ignoreCase) and onTop()).fetchSemanticsNodes().isNotEmpty()

    /** Clicks the text, whatever its case. */
    fun tap(text: String) {
        compose.onNode(hasText(text, ignoreCase = true) and onTop()).performClick()
    }

    /** Types into the text field labelled so. */
    fun type(label: String, text: String) {
        compose.onNode(hasSetTextAction() and hasText(label) and onTop()).performTextInput(text)
    }

    /** Replaces the text of the field labelled so. */
    fun retype(label: String, text: String) {
        compose.onNode(hasSetTextAction() and hasText(label) and onTop()).performTextReplacement(text)
    }

    fun click(text: String) {
        node(text).performClick()
    }

    /** Lets the app's calls to the server come back. */
    fun settle(millis: Long = 400) {
        AppHost.settle(millis)
        compose.waitForIdle()
    }

    /** Logs in through the drawer's login screen; returns the main screen, now logged in. */
    fun loggedIn(email: String = MARIE, password: String = MARIE_PASSWORD): MainActivity {
        val main = main()
        drawer(main, 1)
        type("Email", email)
        type("Password", password)
        click("LOG IN")
        until { top().isFinishing }
        back()
        return main
    }

    // -- the server's side

    fun token(email: String, password: String): String? {
        val answer = call("POST", "/security/login", """{"_username":"$email","_password":"$password"}""", null)
        return if (answer.first == 200) JsonParser.parseString(answer.second).asJsonObject["token"].asString else null
    }

    fun customer(email: String, password: String): JsonObject =
        JsonParser.parseString(call("GET", "/secure/customer", null, token(email, password)).second).asJsonObject

    fun get(path: String, email: String = MARIE, password: String = MARIE_PASSWORD) =
        JsonParser.parseString(call("GET", path, null, token(email, password)).second)

    fun newsletter(email: String): Boolean =
        JsonParser.parseString(call("GET", "/newsletters/is-subscribed?email=$email", null, null).second).asJsonObject["isSubscribe"].asBoolean

    fun call(method: String, path: String, body: String?, token: String?): Pair<Int, String> {
        val request = HttpRequest.newBuilder(URI.create(server.apiUrl() + path))
            .method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
            .header("Content-Type", "application/json")
        token?.let { request.header("Authorization", "Bearer $it") }
        val response = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString())
        return response.statusCode() to response.body()
    }

    companion object {
        const val MARIE = "marie@example.com"
        const val MARIE_PASSWORD = "Secret123!"
    }
}
