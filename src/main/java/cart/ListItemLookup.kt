/*
 * Invoking it with an index returns transform(items[index]); the index must lie inside items.
 */
package cart

private class ListItemLookup<T, R>(
    private val transform: (T) -> R,
    private val items: List<T>,
) : (Int) -> R {
    fun getItem(index: Int): R = transform(items[index])

    override fun invoke(index: Int): R = getItem(index)
}
