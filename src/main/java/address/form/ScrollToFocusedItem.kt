/*
 * Suspends while animating the scroll to the stored position, truncated to whole pixels.
 */
package address.form

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState

internal suspend fun scrollToFocusedItem(
    scrollState: ScrollState,
    positionState: MutableFloatState
) {
    scrollState.animateScrollTo(positionState.floatValue.toInt())
}
