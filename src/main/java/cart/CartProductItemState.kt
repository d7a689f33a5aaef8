/*
 * Holds the data for one cart line: the basket item, picture, texts, quantity and prices.
 */
package cart

import app.basket.BasketItem2

data class CartProductItemState(
    val cartProduct: BasketItem2,
    val pictureUrl: String,
    val remainingQuantity: Int?,
    val title: String,
    val name: String,
    val quantity: Int,
    val price: Float,
    val originalPrice: Float?,
)
