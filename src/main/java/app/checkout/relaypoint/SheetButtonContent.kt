/*
 * Draws a secondary button labelled with strings.validateButton as given, without upper-casing,
 * and calls onValidate on each click.
 */
package app.checkout.relaypoint

import androidx.compose.runtime.Composable
import app.checkout.SecondaryButton

internal class SheetButtonContent(
    private val strings: RelayPointSelectionStrings,
    private val onValidate: () -> Unit,
) {
    @Composable
    fun renderSheetButton() {
        SecondaryButton(
            text = strings.validateButton,
            onClick = onValidate,
        )
    }
}
