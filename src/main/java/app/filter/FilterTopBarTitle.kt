package app.filter

import androidx.compose.runtime.Composable
import e0.e1_2
import app.checkout.DefaultTextButton

internal class FilterTopBarTitle(
    private val strings: FilterStrings,
    private val onBack: () -> Unit
) : @Composable e1_2.() -> Unit {
    @Composable
    override fun invoke(scope: e1_2) {
        // Shows the reinit string in upper case; clicking it calls onBack.
        DefaultTextButton(
            text = strings.reinitButton.uppercase(),
            onClick = onBack
        )
    }
}
