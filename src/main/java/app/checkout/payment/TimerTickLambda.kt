package app.checkout.payment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// On a size change of the "other" payment section, once its animation has settled,
// restarts the scroll to the end of the screen
internal final class TimerTickLambda(
    private val state: CheckoutPaymentState,
    private val scope: AnimatedVisibilityScope,
    private val timerJob: Ref.ObjectRef<Job?>,
    private val coroutineScope: CoroutineScope,
    private val scrollState: ScrollState
) : (IntSize) -> Unit {
    private fun onTick(size: IntSize) {
        // Scrolls only while OTHER is selected and the visibility transition has settled, so size
        // changes during the animation never scroll. The size itself is ignored.
        if (state.selectedPaymentType == PaymentType.OTHER && scope.transition.currentState == scope.transition.targetState) {
            // Cancel any pending scroll first so at most one runs.
            timerJob.element?.cancel()
            timerJob.element = coroutineScope.launch(block = PaymentRetryCoroutine(scrollState))
        }
    }

    override fun invoke(p1: IntSize) {
        onTick(p1)
    }
}
