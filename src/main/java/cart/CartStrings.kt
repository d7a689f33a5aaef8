/*
 * Bundles the cart screen's display texts into one value so that they can be handed over together
 * rather than looked up one by one.
 */
package cart

/**
 * All 29 fields are required non-null Strings with no defaults, so every text must be given when
 * building it; copy, equality and hashCode cover all of them.
 */
data class CartStrings(
    val title: String,
    val modifyButton: String,
    val endModifyButton: String,
    val noInternetHelper: String,
    val lastProduct: String,
    val lastProducts: String,
    val quantity: String,
    val removeFromCart: String,
    val discountTitle: String,
    val discountCode: String,
    val discountEntryTitle: String,
    val discountEntryPlaceholder: String,
    val discountEntryValidateButton: String,
    val invalidDiscountCode: String,
    val discountPrice: String,
    val deliveryPrice: String,
    val freeDelivery: String,
    val remainingPriceForFreeDelivery: String,
    val totalPrice: String,
    val validateCartButton: String,
    val validateLoadingMessage: String,
    val validateError: String,
    val emptyCart: String,
    val recommendations: String,
    val addToCart: String,
    val addToCartConfirmation: String,
    val maxQuantityReached: String,
    val noInternetBanner: String,
    val quantitySelectorTitle: String,
)
