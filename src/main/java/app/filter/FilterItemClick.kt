/*
 * Wraps onClick with one filter item, so invoking it reports that item.
 */
package app.filter

internal class FilterItemClick(
    private val onClick: (FilterFlowState) -> Unit,
    private val item: FilterFlowState
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
