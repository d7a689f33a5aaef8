/*
 * Animates a scroll to the field's stored position when the field gains focus and the scroll is
 * not already there. The position is truncated to whole pixels, so 312.7 compares as 312, and any
 * earlier scroll job is cancelled first, so only one animation runs at a time.
 */
package address.form

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.focus.FocusState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class FocusScrollHandler(
    private val scrollState: ScrollState,
    private val scrollJob: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val positionState: MutableFloatState
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused && scrollState.value != positionState.floatValue.toInt()) {
            scrollJob.element?.cancel()
            scrollJob.element =
                scope.launch { scrollToFocusedItem(scrollState, positionState) }
        }
    }
}
