/*
 * Moshi-mapped model that carries only an optional exemption3DS flag.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

/**
 * The flag stays null when the JSON has no exemption3DS key.
 */
data class CardTokenPaymentAllOf (

    @JsonName(name = "exemption3DS")
    var exemption3DS: Boolean? = null

)
