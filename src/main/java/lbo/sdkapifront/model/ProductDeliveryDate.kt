package lbo.sdkapifront.model

import java.time.OffsetDateTime
import com.squareup.moshi.Json

/**
 *
 * @property standard :  default:null
 * @property express :  default:null
 */


data class ProductDeliveryDate (

    @Json(name = "standard")
    var standard: OffsetDateTime? = null,

    @Json(name = "express")
    var express: OffsetDateTime? = null
)
