/*
 * Carries one carrier's pricing under matching JSON keys; every field except id is nullable with a
 * null default.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

/**
 * Here freeShipping is a Boolean flag, while CarrierFreeShipping uses the same key for a
 * BigDecimal amount.
 */
data class CarrierPrice(
    @JsonName(name = "id")
    var id: Int,
    @JsonName(name = "freeShipping")
    var freeShipping: Boolean? = null,
    @JsonName(name = "freeShippingAmount")
    var freeShippingAmount: Float? = null,
    @JsonName(name = "priceWithoutDuty")
    var priceWithoutDuty: Float? = null,
    @JsonName(name = "priceWithDuty")
    var priceWithDuty: Float? = null
)
