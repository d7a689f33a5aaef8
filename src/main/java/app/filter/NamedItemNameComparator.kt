/*
 * Orders LocalContentItem values by name, ignoring case, so "apple" precedes "Banana".
 */
package app.filter

import catalog.LocalContentItem

internal object NamedItemNameComparator : Comparator<LocalContentItem> {
    override fun compare(a: LocalContentItem, b: LocalContentItem): Int {
        return a.name.compareTo(b.name, true)
    }
}
