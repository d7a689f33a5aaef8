/*
 * Content type function for filter items that returns null for every item.
 */
package app.filter

internal object FilterItemContentType : (FilterFlowState) -> Any? {
    override fun invoke(item: FilterFlowState): Nothing? = null
}
