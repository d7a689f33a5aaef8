/*
 * Draws one lazy-list row. It looks up the point at the given index, marks the row selected when
 * the point equals selectedPoint, and turns a click into onSelect(point) through ItemInvokeLambda.
 */
package app.checkout.relaypoint

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.checkout.model.RelayPoint

class LazyItemContent(
    private val points: List<RelayPoint>,
    private val selectedPoint: RelayPoint?,
    private val searchQuery: String,
    private val strings: OpeningHoursDialogStrings,
    private val onSelect: (RelayPoint) -> Unit,
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // The index must lie within points, or this throws.
        val point = points[index]
        // searchQuery is what RelayPointItem gets as its openingHoursButton text.
        RelayPointItem(
            relayPoint = point,
            selected = point == selectedPoint,
            openingHoursButton = searchQuery,
            openingHoursDialogStrings = strings,
            onClick = ItemInvokeLambda(onSelect, point),
        )
    }
}
