/*
 * Drives the app as a user would, from launch through the FromTheStart helper, with one test per
 * account job, and checks each outcome both on screen and on the server, read back through its
 * REST API. One server runs for the whole class and is reset before each test, and closeApp tears
 * down every screen after each test. Inside a test, drawer and next build the screen the app asked
 * for, until polls while the app works, and back destroys finished screens and hands their results
 * down. Compose lookups are scoped with onTop, because screens below keep their nodes and would
 * otherwise match too.
 */
package account

import start.EffectsOnTheMainThread
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.fragment.app.FragmentActivity
import com.facebook.login.LoginManager
import com.lanlevio.lbo.login.LoginActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanlevio.lbo.myaccount.profile.ProfileActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.util.Base64

/**
 * The account jobs run from the app's start, as a user reaches them (the account drawer of the
 * main screen and the screens it opens), against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [EffectsOnTheMainThread::class], instrumentedPackages = ["kotlinx.coroutines.test"])
class AccountJobsTest {
    companion object {
        /**
         * Lives in the companion so one server serves every test of the class; it is unset until
         * startServer runs.
         */
        private lateinit var server: StubServer

        // Before the Application is created, so the app's graph reads the server's URLs.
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
     * An empty rule launches no activity: the screens are built by the helper's Robolectric
     * controllers, and the rule only serves node lookups, the main clock and waitForIdle.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new instance for each test, so each test gets its own helper and screen stack;
     * at the latest, closeApp creates it.
     */
    private val user by lazy { FromTheStart(server, compose) }

    @Before
    fun freshData() {
        // Undoes what earlier tests changed on the server (new customer, edited name, deleted card
        // or address), so every test starts from the same data.
        server.admin("reset", "{}")
    }

    /**
     * Closes every screen so the next test's launch starts the app anew.
     */
    @After
    fun closeApp() = user.close()

    @Test
    fun `login flags empty fields, shows the server's refusal, and signs in through Facebook`() {
        val main = user.main()
        val login = user.drawer(main, 1)
        assertTrue(login is LoginActivity)

        user.click("LOG IN")
        user.node("EMAIL REQUIRED").assertExists()
        user.node("PASSWORD REQUIRED").assertExists()
        user.click("OK")

        user.type("Email", FromTheStart.MARIE)
        user.type("Password", "Wrong123!")
        user.click("LOG IN")
        user.until { user.shown("The e-mail address or the password is incorrect.") }
        user.click("OK")
        // A refused login leaves the screen open, so the form can be retried.
        assertFalse(login.isFinishing)

        // The sign-in stand-in hands back the Facebook user that Marie's account is linked to.
        user.click("CONTINUE WITH FACEBOOK")
        // The result is built with LoginManager's extra keys, in the shape a Facebook login hands
        // back.
        val signedIn = Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "10001")
            .putExtra(LoginManager.EXTRA_APPLICATION_ID, "app")
        // Delivered under Facebook's request code, so the login screen's result handling runs as
        // after a real round trip.
        shadowOf(login).callOnActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK, signedIn)
        user.until { login.isFinishing }
        user.back()
        assertTrue(user.drawer(main, 1) is ProfileActivity)
    }

    @Test
    fun `create account flags a bad e-mail and a short password, then creates the customer and logs in`() {
        val main = user.main()
        user.drawer(main, 1)
        user.click("SIGN UP")
        val create = user.next()
        user.click("MISS")
        user.type("Lastname", "Petit")
        user.type("Firstname", "Lea")
        user.type("Email", "lea@")
        user.type("Password", "abc")
        user.click("Birthdate")
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months count from zero, so 5 is June.
        picker.updateDate(1995, 5, 1)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        user.click("REGISTER")
        user.settle(200)
        // "lea@" fails the e-mail check and "abc" fails the password check, so both flags show
        // together.
        user.node("EMAIL INVALID").assertExists()
        user.node("PASSWORD INVALID").assertExists()

        // retype replaces the field's text, whereas type would append to "lea@".
        user.retype("Email", "lea@example.com")
        user.retype("Password", "Secret456!")
        user.click("REGISTER")
        user.until { create.isFinishing }
        user.back()
        // Reading the customer with the new credentials shows that the account exists and that its
        // password works.
        assertEquals("Lea", user.customer("lea@example.com", "Secret456!")["firstName"].asString)
        assertTrue(user.drawer(main, 1) is ProfileActivity)
    }

    @Test
    fun `my information keeps an edited name, a password change is refused, flagged, then done`() {
        val main = user.loggedIn()
        user.drawer(main, 1)
        // The first EDIT on the profile opens my information; without onTop, EDIT nodes of the
        // main screen could match too.
        compose.onAllNodes(hasText("EDIT") and user.onTop()).onFirst().performClick()
        user.next()
        user.retype("Firstname", "Marion")
        user.click("EDIT")
        user.until { user.top().isFinishing }
        user.back()
        // The profile shows the title, the edited first name and the unchanged last name.
        user.node("Miss Marion Martin").assertExists()
        assertEquals("Marion", user.customer(FromTheStart.MARIE, FromTheStart.MARIE_PASSWORD)["firstName"].asString)

        // The second EDIT opens the password change.
        compose.onAllNodes(hasText("EDIT") and user.onTop())[1].performClick()
        val password = user.next()
        user.type("Old password", "Wrong123!")
        user.type("New password", "Better789!")
        user.type("Confirm password", "Better788!")
        user.click("EDIT")
        // Checked right after the click, with no wait for the server.
        assertTrue(user.shown("THE PASSWORDS DO NOT MATCH"))
        user.retype("Confirm password", "Better789!")
        user.click("EDIT")
        // The server refuses the wrong current password; the screen stays open until the right one
        // is given.
        user.until { user.shown("THE CURRENT PASSWORD IS WRONG.") }
        user.retype("Old password", FromTheStart.MARIE_PASSWORD)
        user.click("EDIT")
        user.until { password.isFinishing }
        assertEquals("Success", ShadowToast.getTextOfLatestToast())
        // A token for the new password means the server kept the change.
        assertTrue(user.token(FromTheStart.MARIE, "Better789!") != null)
    }

    @Test
    fun `vouchers and credits list the server's, a gift card adds a credit, an unknown one is refused, a saved card is deleted`() {
        val main = user.loggedIn()
        user.drawer(main, 1)
        user.click("VOUCHERS AND CREDITS")
        user.next()
        user.node("WELCOME5").assertExists()
        // The list screen is finished by hand, then back pops it and resumes the profile.
        user.top().finish()
        user.back()

        user.click("GIFT CARD")
        val gift = user.next()
        user.type("Enter the code", "ZZZZZZZZZZZZ")
        user.click("USE MY GIFT CARD")
        // Waits for the server's answer, which comes as a toast.
        user.until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Unknown gift card.", ShadowToast.getTextOfLatestToast())
        assertFalse(gift.isFinishing)
        // Only one text field is on top, so it is found without its label.
        compose.onNode(hasSetTextAction() and user.onTop()).performTextReplacement("ABCDEFGHIJKL")
        user.click("USE MY GIFT CARD")
        user.until { gift.isFinishing }
        user.back()
        // Takes up the screen the app started after the gift card screen closed, where the 50.00 €
        // credit is listed.
        user.next()
        user.node("50.00 €").assertExists()
        user.top().finish()
        user.back()

        user.click("CREDIT CARDS")
        user.next()
        user.tap("visa")
        user.tap("Delete")
        user.tap("Yes")
        // The confirmation may be written in any case.
        user.until { user.shown("OK", ignoreCase = true) }
        user.tap("OK")
        // The server has no saved card left for Marie.
        assertEquals(0, user.get("/secure/cards").asJsonArray.size())
    }

    @Test
    fun `account deletion removes the customer and logs the app out`() {
        val main = user.loggedIn()
        user.drawer(main, 1)
        user.click("DATA")
        user.next()
        user.click("Delete my account")
        user.click("YES")
        // The request leaves after the screen's 5 s wait.
        compose.mainClock.advanceTimeBy(5_000)
        user.until { user.top().isFinishing }
        // A refused login shows the customer is gone from the server.
        assertEquals(null, user.token(FromTheStart.MARIE, FromTheStart.MARIE_PASSWORD))
        // Back on the main screen (the intent clears the screens above it), logged out.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(main.application).nextStartedActivity.flags)
        // home closes the screens above the main screen; drawer entry 1 now opens the login
        // screen, so the app is logged out.
        assertTrue(user.drawer(user.home(), 1) is LoginActivity)
    }

    @Test
    fun `settings switch the newsletter on the server and the profile logs out`() {
        val main = user.loggedIn()
        user.drawer(main, 2)
        user.click("Newsletter subscription")
        // Polls the server until Marie is no longer subscribed.
        user.until { !user.newsletter(FromTheStart.MARIE) }
        user.click("Country")
        user.next()
        user.tap("Europe (English)")
        user.tap("Yes")
        // Confirming the country restarts the app on a cleared task; restarted checks that flag
        // and builds the new main screen.
        val restarted = user.restarted()
        user.drawer(restarted, 2)
        user.node("Europe (English)").assertExists()
        user.home()

        user.drawer(restarted, 1)
        user.node("LOGOUT").performScrollTo().performClick()
        // Logging out restarts the app again, and the new main screen's drawer opens the login
        // screen.
        assertTrue(user.drawer(user.restarted(), 1) is LoginActivity)
    }

    @Test
    fun `the address form flags the required fields, adds, edits and deletes an address`() {
        val main = user.loggedIn()
        user.drawer(main, 1)
        user.click("ADD")
        val form = user.next()
        user.tap("Add")
        user.settle(200)
        // Each flag is checked on its own; the assertion's message names the one that is missing.
        listOf("LASTNAME REQUIRED", "FIRSTNAME REQUIRED", "STREET REQUIRED", "ZIPCODE REQUIRED", "CITY REQUIRED", "PHONE REQUIRED")
            .forEach { assertTrue(it, user.shown(it)) }
        user.click("MISS")
        user.type("Lastname", "Martin")
        user.type("Firstname", "Marie")
        user.type("Street", "8 rue Neuve")
        user.type("Zipcode", "75002")
        user.type("City", "Paris")
        user.type("Phone", "0611223344")
        user.tap("Add")
        user.until { form.isFinishing }
        user.back()
        // Marie's addresses on the server now include the new one, three in all.
        assertEquals(3, user.get("/secure/customer/addresses").asJsonArray.size())

        // The first address shown, the default one, is edited, then deleted.
        compose.onAllNodes(hasText("EDIT") and user.onTop(), useUnmergedTree = true)[2].performClick()
        val edit = user.next()
        user.node("EDIT THE ADDRESS").assertExists()
        user.retype("City", "Paris 11e")
        user.click("EDIT")
        user.until { edit.isFinishing }
        user.back()
        // The first address in the server's list carries the edited city.
        assertEquals("Paris 11e", user.get("/secure/customer/addresses").asJsonArray[0].asJsonObject["city"].asString)
        compose.onAllNodes(hasText("EDIT") and user.onTop(), useUnmergedTree = true)[2].performClick()
        val delete = user.next()
        user.tap("Delete")
        user.until { delete.isFinishing }
        user.back()
        // Only the edited address is gone; the other two keep their ids.
        assertEquals(listOf(2, 4), user.get("/secure/customer/addresses").asJsonArray.map { it.asJsonObject["id"].asInt })
    }

    @Test
    fun `practical information opens a page, contact us answers the FAQ, flags empty fields and sends the message`() {
        val main = user.loggedIn()
        user.drawer(main, 3)
        user.click("Terms of sale")
        val page = user.next()
        // The page is a single WebView; lastLoadData holds what the screen loaded into it.
        val html = shadowOf(views(page.window.decorView).filterIsInstance<WebView>().single()).lastLoadData.data
        // The loaded data is Base64, and the MIME decoder accepts it even with line breaks.
        assertTrue(String(Base64.getMimeDecoder().decode(html)).contains("Orders are shipped within 2 days."))
        user.home()

        // The customer's names and e-mail are filled in.
        val contact = user.drawer(main, 4) as FragmentActivity
        user.node("Martin").assertExists()
        user.click("Where is my order?")
        user.node("Open the order from Orders in your account to follow it.").assertExists()
        user.click("SEND")
        user.settle(200)
        assertTrue(user.shown("MESSAGE REQUIRED"))
        user.node("Reason required").assertExists()

        user.click("YES")

        user.click("Choose an order")
        // Sheet rows are plain views inside a dialog rather than compose nodes, so they are read
        // through sheetRows once the sheet has filled.
        user.until { sheetRows(contact).isNotEmpty() }
        // The order row's text starts with the order number and an opening parenthesis.
        sheetRows(contact).single { it.text.startsWith("5001 (") }.performClick()
        user.settle(200)
        user.click("Reason required") // the reason row, flagged
        user.until { sheetRows(contact).isNotEmpty() }
        sheetRows(contact).single { it.text == "A return" }.performClick()
        user.settle(200)
        user.type("Your message", "Where is my parcel?")
        user.click("SEND")
        // The contact screen closes once the message has been sent.
        user.until { contact.isFinishing }
        assertEquals("Email sent", ShadowToast.getTextOfLatestToast())
    }

    /** The rows of the bottom sheet open on the screen (order or reason choice). */
    private fun sheetRows(screen: FragmentActivity): List<TextView> =
        screen.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialogFragment>().filter { it.isAdded }
            .flatMap { views(it.dialog!!.window!!.decorView).filterIsInstance<TextView>() }.filter { it.hasOnClickListeners() }

    /**
     * Flattens a view tree depth-first, each parent before its children, so a WebView or a sheet
     * row is found at any depth.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
