/*
 * Groups five optional product values, each nullable, so any subset can stay unset.
 */
package app.productdetail

data class TemporaryProductState(
    val title: String?,
    val name: String?,
    val price: Float?,
    val originalPrice: Float?,
    val discount: Int?
)
