package app.filter

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import app.checkout.DefaultTextButton

internal class FilterTopBarTitle(
    private val strings: FilterStrings,
    private val onReinitButtonClick: () -> Unit
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Shows the reinit string in upper case; clicking it calls onReinitButtonClick.
        DefaultTextButton(
            text = strings.reinitButton.uppercase(),
            onClick = onReinitButtonClick
        )
    }
}
