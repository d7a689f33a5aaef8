package app.checkout.payment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.checkout.UndeterminedLinearProgressBar

/**
 * Declared as var, so callers can replace this content. By default it shows a full-width
 * indeterminate progress bar.
 */
object CheckoutPaymentScreenComposables {
    // Loading indicator shown inside the payment screen's animated visibility block.
    var paymentScreenContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        UndeterminedLinearProgressBar(Modifier.fillMaxWidth())
    }
}
