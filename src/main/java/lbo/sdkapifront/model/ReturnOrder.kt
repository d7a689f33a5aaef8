package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Only orderId, returnOrderRefundTypeId and products must be given; an omitted status starts as
 * "waitClient", and id, prices and flags default to null.
 */
data class ReturnOrder(
    @g_2(name = "orderId")
    var orderId: Long,
    @g_2(name = "returnOrderRefundTypeId")
    var returnOrderRefundTypeId: String,
    @g_2(name = "products")
    var products: List<ReturnOrderProduct>,
    @g_2(name = "id")
    var id: Long? = null,
    @g_2(name = "status")
    var status: String? = "waitClient",
    @g_2(name = "statusDate")
    var statusDate: String? = null,
    @g_2(name = "promotionPrice")
    var promotionPrice: Double? = null,
    @g_2(name = "subTotalPrice")
    var subTotalPrice: Double? = null,
    @g_2(name = "initialTransportPrice")
    var initialTransportPrice: Double? = null,
    @g_2(name = "transportPrice")
    var transportPrice: Double? = null,
    @g_2(name = "totalPrice")
    var totalPrice: Double? = null,
    @g_2(name = "cancelable")
    var cancelable: Boolean? = null,
    @g_2(name = "couponAvailable")
    var couponAvailable: Boolean? = null
)
