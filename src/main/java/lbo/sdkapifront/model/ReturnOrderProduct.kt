/*
 * Models one product line of a return order for Moshi JSON mapping, pointing at the ordered item
 * by its numeric orderProduct id.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * The null-defaulted fields can be omitted when constructing; propertySize is serialized under the
 * JSON key size.
 */
data class ReturnOrderProduct(
        @Json(name = "quantity")
        var quantity: Long,
        @Json(name = "comment")
        var comment: String,
        @Json(name = "reason")
        var reason: ReturnOrderReason,
        @Json(name = "orderProduct")
        var orderProduct: Long,
        @Json(name = "id")
        var id: Long? = null,
        @Json(name = "totalPrice")
        var totalPrice: Double? = null,
        @Json(name = "orderProductPicture")
        var orderProductPicture: String? = null,
        @Json(name = "orderProductTitle")
        var orderProductTitle: String? = null,
        @Json(name = "orderProductName")
        var orderProductName: String? = null,
        @Json(name = "size")
        var propertySize: String? = null
)
