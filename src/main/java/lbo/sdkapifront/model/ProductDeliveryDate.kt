package lbo.sdkapifront.model

import java.time.OffsetDateTime
import com.squareup.moshi.Json as g_2

/**
 *
 * @property standard :  default:null
 * @property express :  default:null
 */


data class ProductDeliveryDate (

    @g_2(name = "standard")
    var standard: OffsetDateTime? = null,

    @g_2(name = "express")
    var express: OffsetDateTime? = null
)
