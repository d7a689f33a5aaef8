package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Rank and payments have no defaults; title defaults to empty, pictures to null.
 */
data class PaymentGroupResponse(
    @g_2(name = "rank")
    var rank: Int,

    @g_2(name = "title")
    var title: String = "",

    @g_2(name = "payments")
    var payments: List<PaymentResponse>,

    @g_2(name = "picture")
    var picture: String? = null,

    @g_2(name = "mobilePicture")
    var mobilePicture: String? = null
)
