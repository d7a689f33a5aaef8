/*
 * Renders one page of the wrap-around image pager, loading the URI that page maps to in pages into
 * a cropped, full-size AsyncImage that reports clicks to onPageClick.
 */
package app.productdetail

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import coil.compose.AsyncImage
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.Modifier

internal class PagerPageContentLambda(
    private val onPageClick: (Int) -> Unit,
    private val pages: MutableState<List<String>>,
) {

    @Composable
    fun renderPage(pager: PagerScope, page: Int) {
        // The first and last pages wrap around to the opposite end of the list.
        val imageUri = pages.value.let { images ->
            when (page) {
                0 -> images.lastOrNull()
                // With three images, page 0 shows images[2] and page 4 shows images[0].
                images.size + 1 -> images.firstOrNull()
                else -> images.getOrNull(page - 1)
            }
        }

        // Clicks pass page minus one, so page 1 reports index 0; remember keeps the lambda until
        // onPageClick or page changes.
        AsyncImage(
            model = imageUri,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    onClick = remember(onPageClick, page) { { onPageClick(page.minus(1)) } },
                ),
        )
    }
}
