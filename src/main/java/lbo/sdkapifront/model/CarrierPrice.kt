package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Amounts are Float, not BigDecimal; every field except id may be null.
 */
data class CarrierPrice(
    @Json(name = "id")
    var id: Int,
    @Json(name = "freeShipping")
    var freeShipping: Boolean? = null,
    @Json(name = "freeShippingAmount")
    var freeShippingAmount: Float? = null,
    @Json(name = "priceWithoutDuty")
    var priceWithoutDuty: Float? = null,
    @Json(name = "priceWithDuty")
    var priceWithDuty: Float? = null
)
