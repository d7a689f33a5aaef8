/*
 * Request payload for a shipping query, serialized by Moshi using the @Json key names.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Only promotionCode may be omitted. productsIds is a plain list, so it can be empty or contain
 * duplicates.
 */
data class ShippingRequest(

    @Json(name = "productsIds")
    var productsIds: List<Long>,
    @Json(name = "customerId")
    var customerId: Long,
    @Json(name = "device")
    var device: Long,
    @Json(name = "price")
    var price: Long,
    @Json(name = "weight")
    var weight: Long,
    @Json(name = "countryCode")
    var countryCode: String,
    @Json(name = "promotionCode")
    var promotionCode: String? = null,
)
