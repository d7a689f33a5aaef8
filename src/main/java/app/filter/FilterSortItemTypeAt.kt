/*
 * Returns typeOf for the sort item at an index; the index must be valid for items.
 */
package app.filter

internal class FilterSortItemTypeAt(
    private val typeOf: (FilterSortState) -> Any?,
    private val items: List<FilterSortState>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = typeOf(items[index])
}
