/*
 * Content type function for sort items; all of them share the null type.
 */
package app.filter

internal object FilterSortItemContentType : (FilterSortState) -> Any? {
    override fun invoke(item: FilterSortState): Nothing? = null
}
