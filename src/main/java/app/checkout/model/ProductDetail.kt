/*
 * Holds one product's display and delivery details as an immutable value.
 */
package app.checkout.model

import java.util.Date

/**
 * Apart from id, name and the three boolean flags, every field is nullable.
 */
data class ProductDetail(
    val id: Long,
    val title: String?,
    val brand: String?,
    val name: String,
    val artist: String?,
    val pictures: List<ProductPicture2>?,
    val description: String?,
    val standardDeliveryDate: Date?,
    val expressDeliveryDate: Date?,
    val isManufactured: Boolean,
    val isExclusivity: Boolean,
    val isEcoResponsible: Boolean,
    val relativeUrl: String?,
)
