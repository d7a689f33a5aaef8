/*
 * Holds a label and a mutable selected flag; both getters return that flag.
 */
package app.filter

data class FilterFlowState(
    val text: String,
    var selected: Boolean
) {
    val isSelected: Boolean get() = selected
    val isItemSelected: Boolean get() = selected
}
