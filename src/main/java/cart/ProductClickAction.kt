/*
 * Click handler that passes the cart item's product to onClick; nothing happens when that product
 * is null.
 */
package cart

import com.lanlevio.lbo.product.model.ProductLbo

internal class ProductClickAction(
    private val item: CartProductItemState,
    private val onClick: (ProductLbo) -> Unit,
) : () -> Unit {
    override fun invoke() {
        item.cartProduct.product?.let(onClick)
    }
}
