/*
 * Renders the filter item at a lazy-list index through the supplied content lambda. That lambda
 * receives a click action that reports the same item back to onClick.
 */
package app.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class FilterItemsContent(
    private val items: List<FilterFlowState>,
    private val content: @Composable (FilterFlowState, onClick: () -> Unit) -> Unit,
    private val onClick: (FilterFlowState) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        content(item, FilterItemClick(onClick, item))
    }
}
