/*
 * Holds the wish list screen's state as one immutable value: login and loading flags, the wished
 * and recommended product items, and optional products, size pairs and messages for popups. A
 * changed state is a new instance, usually made with the data class copy().
 */
package app.wishlist

import app.wish.state.WishProductItemState
import com.lanlevio.lbo.product.model.ProductLbo
import com.lanlevio.lbo.product.model.ProductSize

/**
 * Every field has a default, so WishListState() starts with all flags false, both item lists empty
 * and every optional value null.
 */
data class WishListState(
    val isUserAuthenticated: Boolean = false,
    val isLoadingAfterLogin: Boolean = false,
    val wishItems: List<WishProductItemState> = emptyList(),
    val recommendedProducts: List<WishProductItemState> = emptyList(),
    val displaySizeSelectionForProduct: ProductLbo? = null,
    val displaySizeNotAvailableForProduct: Pair<ProductLbo, ProductSize>? = null,
    val displaySizeNotAvailableSuccess: Boolean = false,
    val displayAddedToCart: Boolean = false,
    val displayNoNetwork: Boolean = false,
    val loadingMessage: String? = null,
    val displayToastError: String? = null,
    val displaySiteInMaintenance: Boolean = false
)
