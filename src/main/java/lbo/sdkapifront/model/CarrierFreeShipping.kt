/*
 * Wraps a single optional free-shipping amount, read from the JSON key freeShipping.
 */
package lbo.sdkapifront.model

import java.math.BigDecimal
import com.squareup.moshi.Json as JsonName

data class CarrierFreeShipping(
    @JsonName(name = "freeShipping")
    var freeShipping: BigDecimal? = null
)
