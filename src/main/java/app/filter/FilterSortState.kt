package app.filter

import ul.SortOption

/**
 * isSelected is mutable yet still part of equals and hashCode, so changing it changes equality.
 */
data class FilterSortState(
    val sort: SortOption,
    val translation: String,
    var isSelected: Boolean,
)
