/*
 * Wraps a sort callback with one sort item, so invoking it reports that item.
 */
package app.filter

internal class FilterSortItemClick(
    private val onClick: (FilterSortState) -> Unit,
    private val item: FilterSortState
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
