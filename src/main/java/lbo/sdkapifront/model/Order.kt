/*
 * Holds one order as read from or written to JSON through Moshi, with each property bound to its
 * key by the aliased @Json annotation; status and referer arrive as nested objects.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

/**
 * Only id is non-nullable and has no default; every other property accepts null, and trackingUrl
 * and trackingUrlMobile are the only ones whose default is not null.
 */
data class Order constructor(
    @JsonName(name = "id")
    var id: Long,

    @JsonName(name = "created")
    var created: String? = null,

    @JsonName(name = "orderStatus")
    var orderStatus: OrderStatus? = null,

    @JsonName(name = "orderReferer")
    var orderReferer: Referer? = null,

    @JsonName(name = "trackingUrl")
    var trackingUrl: String? = "",

    @JsonName(name = "trackingUrlMobile")
    var trackingUrlMobile: String? = "",

    @JsonName(name = "invoiceDate")
    var invoiceDate: String? = null,

    @JsonName(name = "totalDutyFree")
    var totalDutyFree: Double? = null,

    @JsonName(name = "totalTax")
    var totalTax: Double? = null,

    @JsonName(name = "totalPrice")
    var totalPrice: Double? = null,

    @JsonName(name = "returned")
    var returned: Boolean? = null

)
