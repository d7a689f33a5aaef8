/*
 * Holds a product for checkout, built either directly or by merging a ProductDetail with a
 * ProductInformation2.
 */
package app.checkout.model

import java.util.Date

data class Product(
    val id: Long,
    val title: String?,
    val brand: String?,
    val name: String,
    val artist: String?,
    val pictures: List<ProductPicture2>?,
    val description: String?,
    val price:  Float?,
    val originalPrice:  Float?,
    val discount:  Int?,
    val sizes: List<ProductSize2>?,
    val standardDeliveryDate: Date?,
    val expressDeliveryDate: Date?,
    val isManufactured: Boolean,
    val isExclusivity: Boolean,
    val isEcoResponsible: Boolean,
    val relativeUrl: String?
) {
    /**
     * Takes the price, original price, discount and sizes from the ProductInformation2 and every
     * other field from the ProductDetail. Because the arguments are positional, reordering the
     * primary constructor's properties would silently swap same-typed values, such as the two
     * delivery dates or the three boolean flags.
     */
    constructor(productDetail: ProductDetail, productInformation: ProductInformation2): this(
        productDetail.id,
        productDetail.title,
        productDetail.brand,
        productDetail.name,
        productDetail.artist,
        productDetail.pictures,
        productDetail.description,
        productInformation.price,
        productInformation.originalPrice,
        productInformation.discount,
        productInformation.sizes,
        productDetail.standardDeliveryDate,
        productDetail.expressDeliveryDate,
        productDetail.isManufactured,
        productDetail.isExclusivity,
        productDetail.isEcoResponsible,
        productDetail.relativeUrl
    )
}
