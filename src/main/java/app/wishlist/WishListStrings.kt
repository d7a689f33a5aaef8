/*
 * Bundles the wish list screen's text into one immutable value, so it can be passed around as a
 * single object.
 */
package app.wishlist

/**
 * No field has a default or is nullable, so all seventeen strings must be supplied when it is
 * built.
 */
data class WishListStrings(
    val title: String,
    val modifyButton: String,
    val endModifyButton: String,
    val noInternetHelper: String,
    val freeDelivery: String,
    val addToCart: String,
    val maxQuantityReached: String,
    val removeFromCart: String,
    val deleteAll: String,
    val deleteLoadingMessage: String,
    val emptyWishList: String,
    val recommendations: String,
    val loginRequired: String,
    val loginButton: String,
    val addToCartConfirmation: String,
    val noInternetBanner: String,
    val errorMessage: String
)
