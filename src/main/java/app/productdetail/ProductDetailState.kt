/*
 * Holds, in read-only properties, the state of a product detail view: the product and its pictures
 * and videos, wish and login flags, size selection and size guide display, the delivery option,
 * cross-selling items, and error or maintenance signals.
 */
package app.productdetail

import app.checkout.model.Product
import app.checkout.model.WishItem
import app.delivery.DeliveryOption
import com.lanlevio.lbo.product.model.ProductSize

/**
 * Every property has a default, so a call with no arguments gives a blank state: null product,
 * empty lists, false flags, and zero for both the picture position and the cross-selling count.
 * Being a data class, it provides copy to change chosen fields and compares instances by value.
 */
data class ProductDetailState(
    val product: Product? = null,
    val temporaryProductState: TemporaryProductState? = null,
    val picturesUrl: List<String> = emptyList(),
    val selectedPicturePosition: Int = 0,
    val isSharingEnabled: Boolean = false,
    val productWishItem: WishItem? = null,
    val isLoginForWishRequired: Boolean = false,
    val isFreeDelivery: Boolean = false,
    val displaySizeSelection: Boolean = false,
    val displaySizeNotAvailable: ProductSize? = null,
    val displaySizeNotAvailableSuccess: Boolean = false,
    val isAvailabilityAlertEnabled: Boolean = false,
    val recommendedSize: String? = null,
    val cmsSizeGuideContent: String? = null,
    val displayCmsSizeGuide: Boolean = false,
    val deliveryMode: DeliveryOption? = null,
    val isCrossSellingLoading: Boolean = false,
    val initialCrossSellingProductsCount: Long = 0,
    val crossSellingProducts: List<CrossSellingProductState> = emptyList(),
    val loginForCrossSellingWish: CrossSellingProductState? = null,
    val areVideosEnabled: Boolean = false,
    val videoUris: List<String> = emptyList(),
    val isSoundEnabled: Boolean = false,
    val displayToastError: String? = null,
    val displaySiteInMaintenance: Boolean = false,
)
