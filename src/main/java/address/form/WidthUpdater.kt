package address.form

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

/**
 * Stores only the y coordinate, in root pixels; the x coordinate is not kept.
 */
internal class WidthUpdater(
    private val positionState: MutableFloatState
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // Remembers the vertical position of the field so it can be scrolled to later.
        positionState.floatValue = layoutCoordinates.positionInRoot().y
    }
}
