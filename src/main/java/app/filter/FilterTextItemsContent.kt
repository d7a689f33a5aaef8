/*
 * Draws the filter item at a lazy-list index as a FilterTextItem with its text, its selected flag
 * and a minWidth of 126 dp. Its click action passes that same item to onClick.
 */
package app.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal class FilterTextItemsContent(
    private val items: List<FilterFlowState>,
    private val onClick: (FilterFlowState) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        FilterTextItem(
            text = item.text,
            isSelected = item.selected,
            minWidth = 126.dp,
            onClick = FilterTextItemClick(onClick, item)
        )
    }
}
