/*
 * Renders two checkout UI pieces with the Compose test rule under Robolectric and drives them as a
 * user would. The credit card form gets fixed validity states, and the test checks that only the
 * error whose validity has isError set is shown, in capitals. It also checks that the save
 * checkbox is absent when the card is not savable, and that security-code input longer than the
 * given length of 3 never reaches onSecurityCodeChange. The checkbox test checks that an ordinary
 * row toggles through its state, while an active row shows checked and is disabled.
 */
package app.checkout

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.util.CardExpirationDateValidity
import app.util.CardNumberValidity
import app.util.CardSecurityCodeValidity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.runners.model.Statement
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import theme.ScreenContainer

@RunWith(RobolectricTestRunner::class)
class KitRulesTest {

    /**
     * Not annotated as a rule itself: it runs inside the chain below, so the activity is
     * registered before this rule starts it.
     */
    val compose = createComposeRule()

    // The compose rule starts a bare ComponentActivity, which the app's manifest doesn't declare:
    // it is registered with the package manager first.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val context = ApplicationProvider.getApplicationContext<Application>()
                shadowOf(context.packageManager)
                    .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(compose)

    /**
     * Each label differs from every other, so each node can be found by its own text.
     */
    private val strings = CreditCardStrings(
        cardNumberTitle = "Card number",
        cardNumberError = "Wrong number",
        cardExpirationDateTitle = "Expiry",
        cardExpirationDateError = "Wrong date",
        cardSecurityCodeTitle = "Code",
        saveCreditCardString = "Save the card"
    )

    @Test
    fun newCardFormShowsOnlyTheErrorsItsValiditiesRaiseAndCapsTheSecurityCode() {
        var securityCode = ""
        compose.setContent {
            ScreenContainer {
                var code by remember { mutableStateOf("") }
                creditCardView(
                    strings, "4111", CardNumberValidity(isError = true),
                    "12/3", CardExpirationDateValidity(isError = false),
                    3, code, CardSecurityCodeValidity(),
                    isSaveChecked = false, isSavable = false,
                    onCardNumberChange = {}, onExpirationChange = {},
                    onSecurityCodeChange = { code = it; securityCode = it },
                    onSaveCheckedChange = {}
                )
            }
        }

        compose.onNodeWithText("WRONG NUMBER").assertExists()
        compose.onNodeWithText("WRONG DATE").assertDoesNotExist()
        compose.onNodeWithText("Save the card").assertDoesNotExist()

        val codeField = compose.onNodeWithText("Code")
        // Four digits exceed the length of 3 passed to the form, so the change is dropped and the
        // recorded code stays empty.
        codeField.performTextInput("1234")
        assertEquals("", securityCode)
        codeField.performTextInput("123")
        assertEquals("123", securityCode)
        // The field shows the remembered code, which only the callback updates, so its text also
        // stays at three digits.
        assertEquals("123", codeField.fetchSemanticsNode().config[SemanticsProperties.EditableText].text)
    }

    @Test
    fun checkboxRowTogglesUnlessItShowsTheValueInForce() {
        compose.setContent {
            ScreenContainer {
                Column {
                    var checked by remember { mutableStateOf(false) }
                    CheckboxWithLabel(content = "Default address", checked = checked, onCheckedChange = { checked = it })
                    // This row is active and has a callback that does nothing, so it must stay
                    // checked and take no clicks.
                    CheckboxWithLabel(content = "Current default", isActive = true, checked = true, onCheckedChange = {})
                }
            }
        }

        compose.onNodeWithText("Default address").assertIsOff().performClick()
        compose.onNodeWithText("Default address").assertIsOn()
        compose.onNodeWithText("Current default").assertIsOn().assertIsNotEnabled()
    }
}
