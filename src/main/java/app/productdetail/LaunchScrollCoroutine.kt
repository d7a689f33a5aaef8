package app.productdetail

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LaunchScrollCoroutine(
    private val scope: CoroutineScope,
    private val pager: PagerState,
    private val state: ProductDetailState,
) {

    /**
     * Returns once the scroll is launched in scope; it does not await the scroll.
     */
    suspend operator fun invoke() {
        // Page 0 holds the wrap-around copy of the last picture, hence the offset.
        scope.launch {
            pager.scrollToPage(state.selectedPicturePosition + 1)
        }
    }
}
