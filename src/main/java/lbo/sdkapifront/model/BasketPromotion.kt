/*
 * Describes a promotion code applied to a basket, mapped with Moshi; only code is required.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * All other fields default to null.
 */
data class BasketPromotion(
    @Json(name = "code") var code: String,
    @Json(name = "valid") var valid: Boolean? = null,
    @Json(name = "name") var name: String? = null,
    @Json(name = "discount") var discount: Float? = null,
    @Json(name = "taxRate") var taxRate: Float? = null,
    @Json(name = "promotionValidity") var promotionValidity: PromotionValidity? = null
)
