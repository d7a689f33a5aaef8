/*
 * Holds an optional endDate as an OffsetDateTime, which keeps its UTC offset.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class FlashSales (

    @Json(name = "endDate")
    var endDate: java.time.OffsetDateTime? = null

)
