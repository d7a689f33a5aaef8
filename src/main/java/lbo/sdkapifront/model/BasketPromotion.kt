package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Only code must be supplied; every other field defaults to null.
 */
data class BasketPromotion(
    @g_2(name = "code") var code: String,
    @g_2(name = "valid") var valid: Boolean? = null,
    @g_2(name = "name") var name: String? = null,
    @g_2(name = "discount") var discount: Float? = null,
    @g_2(name = "taxRate") var taxRate: Float? = null,
    @g_2(name = "promotionValidity") var promotionValidity: PromotionValidity? = null
)
