package app.productdetail

import androidx.compose.foundation.lazy.LazyListState

/**
 * Distance by which the item keyed "sticky" has scrolled past the top of the list, 0 otherwise
 */
private class StickyOffsetLambda(
    private val source: LazyListState,
): () -> Int {

    override operator fun invoke(): Int {
        val currentOffset = source.layoutInfo.visibleItemsInfo.find { it.key == "sticky" }?.offset
        // An offset of -40 gives 40. A positive offset, or an item that is not visible, gives 0.
        return if(currentOffset == null || currentOffset > 0) 0 else -currentOffset
    }
}
