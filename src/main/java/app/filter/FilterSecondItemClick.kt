/*
 * Pairs onClick with one filter item, so calling it passes that item back.
 */
package app.filter

internal class FilterSecondItemClick(
    private val onClick: (FilterFlowState) -> Unit,
    private val item: FilterFlowState
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
