/*
 * Shows the relay-point list in a bottom sheet, using the current RelayPointSelectionState and the
 * strings. Choosing a row calls onSelect. The validate button goes through SelectPointAction,
 * which reads the selection only when clicked and passes it to onSelectPoint.
 */
package app.checkout.relaypoint

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.checkout.model.RelayPoint

internal class BottomSheetContent(
    private val state: RelayPointSelectionState,
    private val strings: RelayPointSelectionStrings,
    private val density: Density,
    private val onSelect: (RelayPoint) -> Unit,
    private val sheetMaxHeight: Float,
    private val onSelectPoint: (RelayPoint) -> Unit,
) {
    @Composable
    fun ColumnScope.renderBottomSheet() {
        // When relayPoints is empty nothing is emitted, so no empty list or lone validate button
        // appears.
        if (state.relayPoints.isNotEmpty()) {
            // The content is capped at sheetMaxHeight dp. Its bottom padding equals the
            // navigation-bar inset: getBottom returns pixels, and with(density) converts them, so
            // 48px at density 2 gives 24dp.
            BottomSheetContent(
                relayPoints = state.relayPoints,
                selectedRelayPoint = state.selectedRelayPoint,
                validateButton = strings.validateButton,
                openingHoursButton = strings.openingHoursButton,
                openingHoursDialogStrings = strings.openingHoursDialogStrings,
                modifier = Modifier
                    .heightIn(max = sheetMaxHeight.dp)
                    .padding(bottom = with(density) { WindowInsets.navigationBars.getBottom(this).toDp() }),
                onRelayPointSelected = onSelect,
                onValidateClick = SelectPointAction(state, onSelectPoint),
            )
        }
    }
}
