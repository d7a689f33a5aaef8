/*
 * Provides a single shared composable lambda that draws UndeterminedLinearProgressBar at full
 * width inside an animated visibility scope.
 */
package checkout.addresschange

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.checkout.UndeterminedLinearProgressBar

internal object CheckoutAddressChangeScreenSingletons {
    /**
     * Because it is stored in an object, every caller reuses this one lambda instance.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            UndeterminedLinearProgressBar(modifier = Modifier.fillMaxWidth())
        }
}
