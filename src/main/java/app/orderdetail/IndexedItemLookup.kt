/*
 * Maps a list index to the result of transform applied to the item at that index. An index outside
 * items throws IndexOutOfBoundsException.
 */
package app.orderdetail

class IndexedItemLookup(
    private val transform: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return itemAt(index)
    }

    fun itemAt(index: Int): Any? {
        return transform(items[index])
    }
}
