package lbo.sdkapifront.model

import java.math.BigDecimal
import com.squareup.moshi.Json

/**
 * Defaults to null, so an absent amount stays distinct from zero.
 */
data class CarrierFreeShipping(
    @Json(name = "freeShipping")
    var freeShipping: BigDecimal? = null
)
