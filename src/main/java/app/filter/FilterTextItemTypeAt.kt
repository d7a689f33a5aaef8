/*
 * Returns typeOf for the text filter item at an index, which must exist in items.
 */
package app.filter

internal class FilterTextItemTypeAt(
    private val typeOf: (FilterFlowState) -> Any?,
    private val items: List<FilterFlowState>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = typeOf(items[index])
}
