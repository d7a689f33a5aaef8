/*
 * Alert on a product's availability, in which only productId is non-null.
 */
package app.checkout.model

data class ProductAvailabilityAlert(
    val id: Long?,
    val productId: Long,
    val sizeId: Long?,
    val customerId: Long?,
    val email: String?,
    val salesForceToken: String?,
    val alertType: String?
)
