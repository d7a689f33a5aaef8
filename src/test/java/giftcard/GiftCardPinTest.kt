/*
 * Renders GiftCardScreen alone in a bare ComponentActivity and checks how its PIN field reshapes
 * typed text and what the validate button passes on.
 */
package giftcard

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.ScreenContainer

@RunWith(RobolectricTestRunner::class)
class GiftCardPinTest {

    /**
     * Not a rule by itself: it runs only inside the chain below, after the activity has been
     * registered.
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

    @Test
    fun `the PIN is typed in blocks of three, letters and digits only, twelve at most`() {
        val submitted = mutableListOf<String>()
        compose.setContent {
            ScreenContainer {
                // Only the fourth argument records what it receives; the other callbacks do
                // nothing here.
                GiftCardScreen(
                    GiftCardState(),
                    GiftCardStrings("Gift card", "Back", "Activate", "Your code", "Code", "XXX-XXX-XXX-XXX", "Validate", "Notice", "Type it", "Error"),
                    {},
                    { submitted += it },
                    {},
                )
            }
        }
        val field = compose.onNode(hasSetTextAction())

        field.performTextInput("ABC")
        // A dash follows each full block of three, even before the next character is typed.
        field.assert(hasText("ABC-"))
        field.performTextInput("DEFGHIJKLMN")
        // With ABC already typed, these eleven letters would make fourteen characters. Only twelve
        // are kept, so M and N are dropped.
        field.assert(hasText("ABC-DEF-GHI-JKL"))
        field.performTextInput("*")
        // The asterisk leaves the text unchanged.
        field.assert(hasText("ABC-DEF-GHI-JKL"))

        // The label was given as "Validate" but shows in capitals.
        compose.onNodeWithText("VALIDATE").performClick()
        // The submitted PIN keeps its dashes.
        assertEquals(listOf("ABC-DEF-GHI-JKL"), submitted)
    }
}
