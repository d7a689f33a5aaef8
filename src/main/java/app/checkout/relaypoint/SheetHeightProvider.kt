/*
 * Measures how much of a container of the given pixel height the bottom sheet covers, in dp. The
 * sheet offset is the sheet's top edge in pixels from the container top, so height minus offset is
 * the visible part, clamped at zero. Before layout it counts as zero.
 */
package app.checkout.relaypoint

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterial3Api::class)
internal class SheetHeightProvider(
    private val height: Int,
    private val sheetState: SheetState,
    private val density: Density
) : () -> Dp {

    fun computeOffsetHeight(): Float {
        return density.run {
            // requireOffset throws until the sheet has been laid out
            val offset = try {
                max(height - sheetState.requireOffset(), 0f)
            } catch (e: IllegalStateException) {
                0f
            }
            // The pixels are rounded, then divided by density: for example, height 2000 minus
            // offset 1400 gives 600 px, which is 240 dp at density 2.5.
            offset.roundToInt().toDp().value
        }
    }

    override fun invoke(): Dp {
        return computeOffsetHeight().dp
    }
}
