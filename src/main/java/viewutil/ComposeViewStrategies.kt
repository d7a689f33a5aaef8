package viewutil

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * When strict, the composition is disposed as soon as the view leaves its window or is released
 * from a RecyclerView pool (the "DPR" strategy); otherwise the strategy already set stays.
 */
fun ComposeView.applyStrictDprStrategy(strict: Boolean) {
    if (strict) {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
    }
}
