/*
 * Draws the sort item at a lazy-list index as a FilterTextItem showing its translation and
 * selected flag. Its click action passes that item back to onClick.
 */
package app.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class FilterSortItemsContent(
    private val items: List<FilterSortState>,
    private val onClick: (FilterSortState) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        FilterTextItem(
            text = item.translation,
            isSelected = item.isSelected,
            onClick = FilterSortItemClick(onClick, item)
        )
    }
}
