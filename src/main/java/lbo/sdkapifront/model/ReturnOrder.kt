/*
 * Describes a return request for an order, with the returned products, a refund type and optional
 * status, pricing and flags, all mapped to JSON by Moshi.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Only orderId, the refund type and products must be supplied. When built without a status, it
 * starts as waitClient, and the other optional fields stay null until set.
 */
data class ReturnOrder(
    @Json(name = "orderId")
    var orderId: Long,
    @Json(name = "returnOrderRefundTypeId")
    var returnOrderRefundTypeId: String,
    @Json(name = "products")
    var products: List<ReturnOrderProduct>,
    @Json(name = "id")
    var id: Long? = null,
    @Json(name = "status")
    var status: String? = "waitClient",
    @Json(name = "statusDate")
    var statusDate: String? = null,
    @Json(name = "promotionPrice")
    var promotionPrice: Double? = null,
    @Json(name = "subTotalPrice")
    var subTotalPrice: Double? = null,
    @Json(name = "initialTransportPrice")
    var initialTransportPrice: Double? = null,
    @Json(name = "transportPrice")
    var transportPrice: Double? = null,
    @Json(name = "totalPrice")
    var totalPrice: Double? = null,
    @Json(name = "cancelable")
    var cancelable: Boolean? = null,
    @Json(name = "couponAvailable")
    var couponAvailable: Boolean? = null
)
