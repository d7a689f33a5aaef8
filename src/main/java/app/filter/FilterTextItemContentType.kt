/*
 * Content type function for text filter items; it is always null, so all rows share one type.
 */
package app.filter

internal object FilterTextItemContentType : (FilterFlowState) -> Any? {
    override fun invoke(item: FilterFlowState): Nothing? = null
}
