/*
 * Describes one line item of an order for Moshi JSON mapping: what was bought, at what price and
 * quantity, plus optional references, display data, discount and shipping or return counts.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

/**
 * id, name, price and quantity are non-nullable with no defaults, so every instance must supply
 * them. propertySize is the one property whose JSON key, size, differs from its Kotlin name, so
 * renaming the property keeps the wire format.
 */
data class OrderProduct constructor(
    @JsonName(name = "id")
    var id: Long,

    @JsonName(name = "name")
    var name: String,

    @JsonName(name = "price")
    var price: Double,

    @JsonName(name = "quantity")
    var quantity: Int,

    @JsonName(name = "product")
    var product: Long? = null,

    @JsonName(name = "productAttribute")
    var productAttribute: Long? = null,

    @JsonName(name = "productReference")
    var productReference: String? = null,

    @JsonName(name = "size")
    var propertySize: String? = null,

    @JsonName(name = "brand")
    var brand: String? = null,

    @JsonName(name = "discountType")
    var discountType: String? = null,

    @JsonName(name = "discountAmountWithDuty")
    var discountAmountWithDuty: Double? = null,

    @JsonName(name = "quantitySent")
    var quantitySent: Int? = null,

    @JsonName(name = "quantityAllowedToReturn")
    var quantityAllowedToReturn: Int? = null,

    @JsonName(name = "picture")
    var picture: String? = null,

    @JsonName(name = "title")
    var title: String? = null,

    @JsonName(name = "logoUrl")
    var logoUrl: String? = null

)
