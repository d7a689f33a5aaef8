/*
 * Holds a sort option with its display text and a mutable selected flag.
 */
package app.filter

import sort.SortOrder as SortOption

data class FilterSortState(
    val sort: SortOption,
    val translation: String,
    var selected: Boolean,
) {
    val isSelected: Boolean get() = selected
    val text: String get() = translation
}
