package app.productdetail

import a1.u1_2

/**
 * An empty list still yields 2 pages, and both show a null image.
 */
private class PagerCountLambda(
    private val pages: u1_2<List<String>>,
) : () -> Int {
    // Two extra pages hold the wrap-around copies.
    override fun invoke() = pages.unwrapPages().size.plus(2)

}
