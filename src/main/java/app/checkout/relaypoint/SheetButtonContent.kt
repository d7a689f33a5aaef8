package app.checkout.relaypoint

import androidx.compose.runtime.Composable
import components.SecondaryButton

internal class SheetButtonContent(
    private val strings: RelayPointSelectionStrings,
    private val onValidate: () -> Unit,
) {
    @Composable
    fun renderSheetButton() {
        SecondaryButton(
            text = strings.validateButton,
            enabled = strings.isValidateEnabled,
            onClick = onValidate,
        )
    }
}
