/*
 * Turns the current sheet height state into bottom-only padding, reading it fresh on each call so
 * the padding follows the sheet.
 */
package app.checkout.relaypoint

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

internal class SheetPaddingProvider(private val bottomState: State<Dp>) : () -> PaddingValues {
    override fun invoke(): PaddingValues {
        return PaddingValues(bottom = bottomState.value)
    }
}
