package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * The first four fields have no defaults and must always be supplied. The property propertySize
 * maps to the JSON key "size". All other fields are nullable and default to null.
 */
data class OrderProduct constructor(
    @Json(name = "id")
    var id: Long,

    @Json(name = "name")
    var name: String,

    @Json(name = "price")
    var price: Double,

    @Json(name = "quantity")
    var quantity: Int,

    @Json(name = "product")
    var product: Long? = null,

    @Json(name = "productAttribute")
    var productAttribute: Long? = null,

    @Json(name = "productReference")
    var productReference: String? = null,

    @Json(name = "size")
    var propertySize: String? = null,

    @Json(name = "brand")
    var brand: String? = null,

    @Json(name = "discountType")
    var discountType: String? = null,

    @Json(name = "discountAmountWithDuty")
    var discountAmountWithDuty: Double? = null,

    @Json(name = "quantitySent")
    var quantitySent: Int? = null,

    @Json(name = "quantityAllowedToReturn")
    var quantityAllowedToReturn: Int? = null,

    @Json(name = "picture")
    var picture: String? = null,

    @Json(name = "title")
    var title: String? = null,

    @Json(name = "logoUrl")
    var logoUrl: String? = null

)
