/*
 * Binds onClick to one filter item, so invoking it hands that item over.
 */
package app.filter

internal class FilterTextItemClick(
    private val onClick: (FilterFlowState) -> Unit,
    private val item: FilterFlowState
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
