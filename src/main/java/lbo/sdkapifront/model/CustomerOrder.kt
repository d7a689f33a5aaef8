/*
 * Describes a customer order as Moshi maps it, with its id, status, price with duty, product
 * pictures and creation and invoice times.
 */
package lbo.sdkapifront.model

import java.time.OffsetDateTime
import com.squareup.moshi.Json as JsonName

/**
 * Both tracking URLs default to empty strings and returned defaults to false. Only invoiceDate is
 * nullable, and Moshi has no built-in OffsetDateTime adapter.
 */
data class CustomerOrder(

    @JsonName(name = "id")
    var id: Long,

    @JsonName(name = "created")
    var created: OffsetDateTime,

    @JsonName(name = "orderStatus")
    var orderStatus: OrderStatus,

    @JsonName(name = "trackingUrl")
    var trackingUrl: String = "",

    @JsonName(name = "trackingUrlMobile")
    var trackingUrlMobile: String = "",

    @JsonName(name = "priceWithDuty")
    var priceWithDuty: Money,

    @JsonName(name = "returned")
    var returned: Boolean = false,

    @JsonName(name = "productsPictures")
    var productsPictures: List<String>,

    @JsonName(name = "invoiceDate")
    var invoiceDate: OffsetDateTime? = null

)
