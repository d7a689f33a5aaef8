/*
 * Returns transform(items[index]); an index outside items throws IndexOutOfBoundsException.
 */
package app.checkout.relaypoint

class IndexItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapItem(index)

    fun mapItem(index: Int): Any? = transform(items[index])
}
