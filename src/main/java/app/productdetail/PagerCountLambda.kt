package app.productdetail

import androidx.compose.runtime.MutableState

/**
 * An empty list still yields 2 pages, and both show a null image.
 */
internal class PagerCountLambda(
    private val pages: MutableState<List<String>>,
) : () -> Int {
    // Two extra pages hold the wrap-around copies.
    override fun invoke() = pages.value.size.plus(2)

}
