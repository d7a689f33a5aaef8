/*
 * Builds the 360dp-tall picture header of a product detail item: a looping horizontal pager of
 * product-page-sized images with dot indicators, and wishlist, share and product buttons laid over
 * it. Picture URLs go from the state into one remembered holder that both the page count and each
 * page read. The pager treats its first and last pages as loop slots and snaps away from them onto
 * the matching real picture. A selection in the state scrolls the pager there, shifted by one past
 * the leading slot.
 */
package app.productdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.laboutiqueofficielle.app.R
import search3.ImageUrls
import search3.ImageUrls.ImageSize
import kotlinx.coroutines.launch

/**
 * Holds no mutable fields; everything drawn comes from the passed state, strings and click
 * callbacks.
 */
class ProductDetailItemContent(
    private val state: ProductDetailState,
    private val onWishlistClick: () -> Unit,
    private val onShareClick: () -> Unit,
    private val onProductClick: () -> Unit,
    private val onPictureClick: (pageIndex: Int) -> Unit,
    private val strings: ProductDetailStrings
) {

    @Composable
    fun LazyItemScope.renderItem() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(360.dp)
        ) {
            // Keyed on the URL list, so image URLs are rebuilt only when that list changes; kept
            // in mutable state so the count and page lambdas share one holder.
            val pagesState = remember(state.picturesUrl) {
                mutableStateOf(state.picturesUrl.map { ImageUrls.buildImageUrl(it, ImageSize.PRODUCT_PAGE) })
            }
            val pages by pagesState

            // Starts on page 1, the first real picture, because page 0 is a loop slot.
            val pagerState = rememberPagerState(initialPage = 1, pageCount = PagerCountLambda(pagesState))

            val coroutineScope = rememberCoroutineScope()

            // Reruns whenever the selected picture changes; the +1 turns a picture index into a
            // pager index, so picture 0 lands on page 1.
            LaunchedEffect(state.selectedPicturePosition) {
                pagerState.animateScrollToPage(state.selectedPicturePosition + 1)
                pagerState.scrollToPage(state.selectedPicturePosition + 1)

                // This coroutine runs in the composition's scope, so it is not cancelled when the
                // effect restarts for a new selection.
                coroutineScope.launch {
                    pagerState.animateScrollToPage(state.selectedPicturePosition + 1)
                }
            }

            // Example with pageCount 5: reaching page 0 snaps to page 3, the last real picture,
            // and reaching page 4 snaps to page 1, giving an endless swipe.
            LaunchedEffect(pagerState) {
                snapshotFlow { pagerState.currentPage }.collect { index ->
                    val isLastItem = index == pagerState.pageCount - 1
                    val isFirstItem = index == 0

                    when {
                        isFirstItem -> pagerState.scrollToPage(pagerState.pageCount - 2) // loop
                        isLastItem -> pagerState.scrollToPage(1) // loop
                    }
                }
            }

            // Swiping is off with a single picture; each pager index, loop slots included, goes to
            // the page renderer together with the click callback and the URL holder.
            HorizontalPager(
                modifier = Modifier.fillMaxSize(),
                state = pagerState,
                verticalAlignment = Alignment.CenterVertically,
                userScrollEnabled = pages.size > 1
            ) { page ->
                PagerPageContentLambda(onPictureClick, pagesState).renderPage(this, page)
            }
            // Dots appear only when there is more than one picture.
            if (pages.size > 1) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(bottom = dimensionResource(id = R.dimen.normal_margin)),
                    horizontalArrangement = Arrangement.Center
                ) {
                    for (i in 0 until pagerState.pageCount - 2) { // Skip loop item
                        // Maps pager index to dot index; with pageCount 5, page 0 lights dot 2,
                        // page 4 lights dot 0, and pages 1 to 3 light dots 0 to 2.
                        val currentPage = when {
                            pagerState.currentPage == 0 -> pagerState.pageCount - 3
                            pagerState.currentPage == pagerState.pageCount - 1 -> 0
                            else -> pagerState.currentPage - 1
                        }

                        // The active dot gets the base background fill, is 1dp larger and has a
                        // solid black border; the others use transparent colors.
                        val itemColor =
                            if (i == currentPage) colorResource(id = R.color.baseBackground) else colorResource(id = R.color.whiteTransparent)
                        val itemSize = if (i == currentPage) 8.dp else 7.dp
                        Box(
                            modifier = Modifier
                                .padding(5.dp)
                                .clip(CircleShape)
                                .background(itemColor)
                                .size(itemSize)
                                .border(
                                    BorderStroke(
                                        1.dp,
                                        if (i == currentPage) colorResource(id = R.color.black) else colorResource(
                                            id = R.color.blackTransparent
                                        )
                                    ),
                                    CircleShape
                                )
                        )
                    }
                }
            }

            // The wishlist button is always shown, top-left.
            IconButton(
                onClick = onWishlistClick,
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.TopStart)
            ) {
                WishlistIconContent(strings).renderIcon()
            }

            // Share appears top-right only when sharing is enabled.
            if (state.isSharingEnabled) {
                IconButton(
                    onClick = onShareClick,
                    modifier = Modifier
                        .padding(12.dp)
                        .align(Alignment.TopEnd)
                ) {
                    BadgeIconContent(strings).renderIcon()
                }
            }

            // The product button, bottom-right, needs a non-null product; its icon receives the
            // whole state.
            if (state.product != null) {
                IconButton(
                    onClick = onProductClick,
                    modifier = Modifier
                        .padding(12.dp)
                        .align(Alignment.BottomEnd)
                ) {
                    ProductIconContent(state, strings).renderIcon()
                }
            }
        }
    }
}
