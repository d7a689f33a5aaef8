/*
 * Click handler that passes the wish-list item's product straight to onClick each time it is
 * invoked.
 */
package cart

import com.lanlevio.lbo.product.model.ProductLbo
import app.wish.state.WishProductItemState

internal class ProductOpenAction(
    private val onClick: (ProductLbo) -> Unit,
    private val item: WishProductItemState,
) : () -> Unit {
    override fun invoke() {
        onClick(item.product)
    }
}
