package app.wish.state

import com.lanlevio.lbo.product.model.ProductLbo

/**
 * Represents an immutable view state of a [ProductLbo] item.
 *
 * @param product the product model
 * @param title product title
 * @param name product name
 * @param wishId product wish Id
 * @param price product price
 * @param originalPrice product original price
 * @param isFreeDelivery if the free delivery is activated
 * @param pictureUrl the url of the picture
 */
data class WishProductItemState(
    val product: ProductLbo,
    val pictureUrl: String,
    val title: String,
    val name: String,
    val isFreeDelivery: Boolean,
    val price: Float,
    val originalPrice: Float?,
    val wishId: Long?,
)
