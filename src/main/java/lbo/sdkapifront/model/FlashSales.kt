package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * endDate keeps its zone offset and defaults to null when absent.
 */
data class FlashSales (

    @g_2(name = "endDate")
    var endDate: java.time.OffsetDateTime? = null

)
