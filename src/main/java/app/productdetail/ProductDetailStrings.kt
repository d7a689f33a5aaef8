/*
 * Bundles every text a product detail view uses into one immutable value, so callers pass a single
 * object instead of many separate strings. It holds only strings and no logic. Because it is a
 * data class, two bundles with the same texts compare equal.
 */
package app.productdetail

/**
 * Every property is a non-null String set through the constructor, so each text must be supplied
 * when the bundle is built; copy can swap one entry, such as shareBaseUrl, and keep the rest.
 */
data class ProductDetailStrings(
    val returnButtonDescription: String,
    val shareButtonDescription: String,
    val shareMessage: String,
    val shareBaseUrl: String,
    val wishButtonDescription: String,
    val discountFormat: String,
    val freeDelivery: String,
    val lastItem: String,
    val lastItems: String,
    val addToCartButton: String,
    val stockOutButton: String,
    val unavailableButton: String,
    val sizeGuide: String,
    val recommendedSizeFormat: String,
    val exclusivityLabel: String,
    val ecoResponsibleLabel: String,
    val videosTitle: String,
    val deliverySubtitle: String,
    val deliveryExpress: String,
    val deliveryFreeFast: String,
    val deliveryFast: String,
    val deliveryStandardFast: String,
    val deliveryFree: String,
    val deliveryDefault: String,
    val deliveryStandard: String,
    val deliveryEstimatedDateFormat: String,
    val descriptionTitle: String,
    val certifiedProduct: String,
    val crossSelling: String,
    val topSale: String,
    val new: String,
    val loadMoreButton: String,
)
