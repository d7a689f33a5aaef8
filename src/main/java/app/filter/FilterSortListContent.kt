/*
 * Adds one lazy-list row per sort option in state. Each row is drawn by FilterSortItemsContent
 * with onSortClick.
 */
package app.filter

import androidx.compose.foundation.lazy.LazyListScope

internal class FilterSortListContent(
    private val state: FilterState,
    private val onSortClick: (FilterSortState) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Read once so that the count, type lookup and row content all index the same list.
        val items = state.sortList
        scope.items(
            count = items.size,
            contentType = FilterSortItemTypeAt(FilterSortItemContentType, items),
            itemContent = FilterSortItemsContent(items, onSortClick)
        )
    }
}
