/*
 * Pairs an optional wish entry id with a product id.
 */
package app.checkout.model

data class WishItem(
    val id: Long?,
    val product: Long
)
