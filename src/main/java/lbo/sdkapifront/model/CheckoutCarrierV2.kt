package lbo.sdkapifront.model

import java.time.OffsetDateTime
import com.squareup.moshi.Json

/**
 * Shipping date, delivery date and carrier id are required at construction; only price may be
 * absent, defaulting to null.
 */
data class CheckoutCarrierV2(
        @Json(name = "shippingDate") var shippingDate: OffsetDateTime,
        @Json(name = "deliveryDate") var deliveryDate: OffsetDateTime,
        @Json(name = "carrierId") var carrierId: Int,
        @Json(name = "price") var price: Money? = null
)
