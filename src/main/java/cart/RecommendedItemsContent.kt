/*
 * Renders one recommended product row below the cart, built from the WishProductItemState at the
 * given index. Tapping the row opens the product. A free-delivery badge appears only when the item
 * has free delivery, and the add button passes the product to the view model's add-to-cart call.
 * Selection and delete are turned off for these rows. The three-value callback argument is a no-op
 * object.
 */
package cart

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.lanlevio.lbo.product.model.ProductLbo
import com.laboutiqueofficielle.app.R
import app.wish.state.WishProductItemState
import app.wish.state.WishProductItemView

private class RecommendedItemsContent(
    private val items: List<WishProductItemState>,
    private val strings: CartStrings,
    private val onProductClick: (ProductLbo) -> Unit,
    private val viewModel: CartViewModel,
) {
    @Composable
    fun renderRecommendedItem(scope: LazyItemScope, index: Int) {
        // The index must be valid for items, or the lookup throws.
        val item = items[index]
        // Positional arguments are, in order, the modifier, the click action and the three-value
        // callback that ignores its input.
        WishProductItemView.ProductItem(
            with(scope) { Modifier.animateItem() }
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.small_padding)),
            ProductOpenAction(onProductClick, item),
            NoOpFloatCallback,
            stockImage = item.pictureUrl,
            productTitle = item.title,
            productSubtitle = item.name,
            stockTitle = if (item.isFreeDelivery) strings.freeDelivery else null,
            productNewPrice = item.price,
            productOldPrice = item.originalPrice,
            addActionLabel = strings.addToCart,
            onAddClick = ProductDeleteAction(viewModel, item),
            selectedProduct = false,
            onSelectClick = null,
            onDeleteClick = null,
        )
    }
}
