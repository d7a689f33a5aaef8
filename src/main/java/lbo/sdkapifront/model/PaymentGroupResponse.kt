/*
 * Moshi-mapped data holder for one ranked group of payments with a title, its payment entries and
 * optional pictures for desktop and mobile.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class PaymentGroupResponse(
    @Json(name = "rank")
    var rank: Int,

    @Json(name = "title")
    var title: String = "",

    @Json(name = "payments")
    var payments: List<PaymentResponse>,

    @Json(name = "picture")
    var picture: String? = null,

    @Json(name = "mobilePicture")
    var mobilePicture: String? = null
)
