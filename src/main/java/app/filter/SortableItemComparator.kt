/*
 * Orders CategoryLink values by ascending position; ties return 0, leaving input order under
 * stable sorts.
 */
package app.filter

import catalog.CategoryLink
import java.util.Comparator

object SortableItemComparator : Comparator<CategoryLink> {
    override fun compare(a: CategoryLink, b: CategoryLink): Int {
        return compareValues(a.position, b.position)
    }
}
