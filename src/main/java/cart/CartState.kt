/*
 * Holds the whole cart screen state as one value: line items, discount, delivery and total amounts
 * kept as strings, recommended products, and flags or nullable values for one-off displays. Every
 * field is a val, so changes go through copy, and data class equality compares all fields.
 */
package cart

import com.lanlevio.lbo.product.model.ProductLbo
import com.lanlevio.lbo.product.model.ProductSize
import app.wish.state.WishProductItemState
import lbo.sdkapifront.model.BasketPromotion

/**
 * Every field has a default, so CartState() gives an empty cart that is not loading, with blank
 * price strings and null discount and progress.
 */
data class CartState(
    val cartItems: List<CartProductItemState> = emptyList(),

    val discountCode: BasketPromotion? = null,
    val totalDiscount: String? = null,
    val isFreeDelivery: Boolean = false,
    val deliveryPrice: String = "",
    val freeDeliveryRemainingPrice: String? = null,
    val freeDeliveryProgress: Float? = null,
    val totalPrice: String = "",
    val isLoading: Boolean = false,

    val recommendedProducts: List<WishProductItemState> = emptyList(),

    val displaySizeSelectionForProduct: ProductLbo? = null,
    val displaySizeNotAvailableForProduct: Pair<ProductLbo, ProductSize>? = null,
    val displaySizeNotAvailableSuccess: Boolean = false,
    val displayAddedToCart: Boolean = false,

    val displayNoNetwork: Boolean = false,
    val displayLogin: Boolean = false,

    val displayCheckoutProcess: Boolean = false,
    val displayToastError: String? = null, // display toast to the user
)
