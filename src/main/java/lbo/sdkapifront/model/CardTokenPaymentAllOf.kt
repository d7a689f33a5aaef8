package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Holds only exemption3DS; unlike CardTokenPayment, it is nullable and defaults to null.
 */
data class CardTokenPaymentAllOf (

    @Json(name = "exemption3DS")
    var exemption3DS: Boolean? = null

)
