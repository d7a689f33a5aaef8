/*
 * Pairs a LocalContentItem with a mutable selected flag that isSelected reads.
 */
package app.filter

import catalog.LocalContentItem

data class FilterListItemState(
    val shelve: LocalContentItem,
    var selected: Boolean
) {
    val isSelected: Boolean get() = selected
}
