package app.productdetail

import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.pager.PagerState

private class ObservePagerPagesCoroutine(
    private val pager: PagerState,
) {

    suspend operator fun invoke() {
        // Jumps from a wrap-around edge page to the real page it mirrors.
        snapshotFlow { pager.currentPage }.collect { page ->
            if (pager.pageCount > 2) {
                // Example: 3 pictures give pageCount 5, so page 0 jumps to 3 and page 4 jumps to
                // 1.
                if (page == 0) {
                    pager.scrollToPage(pager.pageCount - 2)
                } else if (page == pager.pageCount - 1) {
                    pager.scrollToPage(1)
                }
            }
        }
    }
}
