/*
 * Function object that maps an index to transform(items[index]); an out-of-range index throws.
 */
package cart

private class IndexedItemLookup<T, R>(
    private val transform: (T) -> R,
    private val items: List<T>,
) : (Int) -> R {
    fun getItem(index: Int): R = transform(items[index])

    override fun invoke(index: Int): R = getItem(index)
}
