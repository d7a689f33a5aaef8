package app.checkout.payment

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

// Scrolls the payment screen down to its end
internal final class PaymentRetryCoroutine(private val scrollState: ScrollState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // maxValue is read when this coroutine runs, so it reflects the latest layout.
        scrollState.animateScrollTo(scrollState.maxValue)
    }
}
