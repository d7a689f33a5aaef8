/*
 * Holds one size option of a product: an id, its display value and the quantity available for it.
 * Two sizes are equal only when all three fields match.
 */
package app.checkout.model

class ProductSize2(
    val id: Long,
    val value: String,
    val quantity: Int
) {

    companion object {

        /**
         * Builds a size with id 0 and the fixed value "TU", and only the quantity varies. Two
         * defaults with the same quantity are therefore equal and hash alike.
         */
        fun createDefault(quantity: Int) : ProductSize2 {
            return ProductSize2(
                id = 0,
                value = "TU",
                quantity = quantity
            )
        }

    }

    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is ProductSize2) return false
        if (id != other.id) return false
        if (value != other.value) return false
        return quantity == other.quantity
    }

    override fun hashCode() : Int {
        var result = id.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + quantity
        return result
    }

    override fun toString() : String {
        return "ProductSize(id=$id, value=$value, quantity=$quantity)"
    }

}
