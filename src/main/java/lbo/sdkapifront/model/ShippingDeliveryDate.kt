/*
 * Pairs a required shipping date with a required delivery date, each an OffsetDateTime.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json
import java.time.OffsetDateTime

data class ShippingDeliveryDate(

    @Json(name = "shippingDate")
    var shippingDate: OffsetDateTime,
    @Json(name = "deliveryDate")
    var deliveryDate: OffsetDateTime,
)
