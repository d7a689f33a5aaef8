package lbo.sdkapifront.model

import java.time.OffsetDateTime
import com.squareup.moshi.Json

/**
 * The tracking URLs default to empty strings rather than null, and returned defaults to false.
 * invoiceDate is the only nullable field. productsPictures has no default and must be given.
 */
data class CustomerOrder(

    @Json(name = "id")
    var id: Long,

    @Json(name = "created")
    var created: OffsetDateTime,

    @Json(name = "orderStatus")
    var orderStatus: OrderStatus,

    @Json(name = "trackingUrl")
    var trackingUrl: String = "",

    @Json(name = "trackingUrlMobile")
    var trackingUrlMobile: String = "",

    @Json(name = "priceWithDuty")
    var priceWithDuty: Money,

    @Json(name = "returned")
    var returned: Boolean = false,

    @Json(name = "productsPictures")
    var productsPictures: List<String>,

    @Json(name = "invoiceDate")
    var invoiceDate: OffsetDateTime? = null

)
