/*
 * Product pricing and size availability with nullable fields, printed as "ProductInformation" by
 * toString.
 */
package app.checkout.model

data class ProductInformation2(
    val price: Float?,
    val originalPrice: Float?,
    val discount: Int?,
    val sizes: List<ProductSize2>?
) {
    override fun toString(): String =
        "ProductInformation(price=$price, originalPrice=$originalPrice, discount=$discount, sizes=$sizes)"
}
