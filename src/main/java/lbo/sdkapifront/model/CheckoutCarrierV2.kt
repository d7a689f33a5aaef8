/*
 * Moshi JSON model describing a carrier option's dates, identifier and optional price.
 */
package lbo.sdkapifront.model

import java.time.OffsetDateTime
import com.squareup.moshi.Json as JsonName

/**
 * Decoding the two dates needs an OffsetDateTime adapter registered with Moshi, which has none
 * built in.
 */
data class CheckoutCarrierV2(
        @JsonName(name = "shippingDate") var shippingDate: OffsetDateTime,
        @JsonName(name = "deliveryDate") var deliveryDate: OffsetDateTime,
        @JsonName(name = "carrierId") var carrierId: Int,
        @JsonName(name = "price") var price: Money? = null
)
