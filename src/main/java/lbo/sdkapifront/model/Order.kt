package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Only id has no default, so it must be given. Both tracking URLs default to an empty string
 * rather than null, so callers should check for empty as well as null.
 */
data class Order constructor(
    @Json(name = "id")
    var id: Long,

    @Json(name = "created")
    var created: String? = null,

    @Json(name = "orderStatus")
    var orderStatus: OrderStatus? = null,

    @Json(name = "orderReferer")
    var orderReferer: Referer? = null,

    @Json(name = "trackingUrl")
    var trackingUrl: String? = "",

    @Json(name = "trackingUrlMobile")
    var trackingUrlMobile: String? = "",

    @Json(name = "invoiceDate")
    var invoiceDate: String? = null,

    @Json(name = "totalDutyFree")
    var totalDutyFree: Double? = null,

    @Json(name = "totalTax")
    var totalTax: Double? = null,

    @Json(name = "totalPrice")
    var totalPrice: Double? = null,

    @Json(name = "returned")
    var returned: Boolean? = null

)
