/*
 * Bundles an order id, a refund type id and the list of products to return, with value equality
 * over all three.
 */
package app.checkout.model

class OrderReturnRequest(
        val orderId: Long,
        val refundTypeId: String,
        val products: List<OrderReturnProduct>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderReturnRequest) return false

        if (orderId != other.orderId) return false
        if (refundTypeId != other.refundTypeId) return false
        // List equality compares elements pairwise in order, so it depends on OrderReturnProduct's
        // own equals. The same list also feeds hashCode.
        if (products != other.products) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + refundTypeId.hashCode()
        result = 31 * result + products.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrderReturnRequest(orderId=$orderId, refundTypeId=$refundTypeId, products=$products)"
    }


}
