/*
 * Holds one immutable snapshot of the filter screen: sort entries, text summaries, chip lists,
 * price and discount bounds, a product count and shelve items grouped by string key.
 */
package app.filter

import kotlin.ranges.IntRange

/**
 * Every range defaults to 0..0, which holds the single value 0 rather than being empty; each full
 * range has a separate user range beside it.
 */
data class FilterState(
    val isOutletMode: Boolean = false,
    val sortList: List<FilterSortState> = emptyList(),
    val productTypesContent: String = "",
    val brandContent: String = "",
    val sizesList: List<FilterFlowState> = emptyList(),
    val gendersList: List<FilterFlowState> = emptyList(),
    val colorsList: List<FilterFlowState> = emptyList(),
    val priceFullRange: IntRange = 0..0,
    val priceUserRange: IntRange = 0..0,
    val discountFullRange: IntRange = 0..0,
    val discountUserRange: IntRange = 0..0,
    val materialsList: List<FilterFlowState> = emptyList(),
    val rangesList: List<FilterFlowState> = emptyList(),
    val isEcoResponsibleChecked: Boolean = false,
    val artistContent: String = "",
    val totalProducts: Int = 0,
    val shelveListType: String = "",
    val shelveList: Map<String, List<FilterListItemState>> = emptyMap(),
) {
    /** The eco-responsible switch is not offered in the outlet. */
    val isEcoResponsibleHidden: Boolean get() = isOutletMode
}
