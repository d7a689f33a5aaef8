package app.productdetail

import a1.u1_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.f
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import d8.AsyncImage
import i0.PagerScope
import k2.ContentScale
import n1.Modifier

private class PagerPageContentLambda(
    private val onPageClick: (Int) -> Unit,
    private val pages: u1_2<List<String>>,
) {

    @Composable
    fun renderPage(pager: PagerScope, page: Int) {
        // The first and last pages wrap around to the opposite end of the list.
        val imageUri = pages.unwrapPages().let { images ->
            when (page) {
                // On an empty list this gives null instead of throwing, so AsyncImage gets a null
                // model.
                0 -> images.lastOrNull()
                images.size + 1 -> images.firstOrNull()
                else -> images.getOrNull(page - 1)
            }
        }

        // Clicks pass page - 1, the picture index; the edge copies pass -1 or images.size.
        AsyncImage(
            model = imageUri,
            contentDescription = null,
            contentScale = ContentScale.a.a(),
            modifier = Modifier
                .f()
                .clickable(
                    onClick = remember(onPageClick, page) { { onPageClick(page.minus(1)) } },
                ),
        )
    }
}
