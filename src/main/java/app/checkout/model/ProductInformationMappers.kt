/*
 * Maps SDK product information and sizes into the app's models. When no sizes are listed but a
 * nonzero quantity is known, a single default size carries that quantity.
 */
package app.checkout.model

import lbo.sdkapifront.model.ProductInformation
import lbo.sdkapifront.model.ProductSize

fun ProductInformation.toProductInformation(): ProductInformation2 {
    // Example: no productSizes and quantity 3 give one default size with quantity 3; with quantity
    // 0 or null, sizes stay null or empty.
    val sizeList = if ((productSizes.isNullOrEmpty()) && quantity != null && quantity != 0) {
        val defaultSize = ProductSize2.createDefault(quantity!!)
        listOf(defaultSize)
    } else {
        // Null entries in the SDK list are dropped rather than mapped.
        productSizes?.mapNotNull { it?.toProductSize() }
    }
    
    return ProductInformation2(
        price = price,
        originalPrice = originPrice,
        discount = discountPercent,
        sizes = sizeList
    )
}

/**
 * Copies id, value and quantity into a ProductSize2.
 */
fun ProductSize.toProductSize(): ProductSize2 {
    return ProductSize2(
        id = id,
        value = value,
        quantity = quantity
    )
}
