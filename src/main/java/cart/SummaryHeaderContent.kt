/*
 * Draws a full-width empty view carrying the empty-cart description as one item of the cart list.
 * It ignores the item scope, so this view has no item animation modifier.
 */
package cart

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class SummaryHeaderContent(
    private val strings: CartStrings,
) {
    @Composable
    fun renderSummaryHeader(scope: LazyItemScope) {
        EmptyView(
            modifier = Modifier.fillMaxWidth(),
            description = strings.emptyCart,
        )
    }
}
