package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Both lists default to null rather than empty, so callers must check for null before iterating.
 */
data class CreditVoucherList(

    @Json(name = "vouchers")
    var vouchers: List<Voucher>? = null,

    @Json(name = "credits")
    var credits: List<Credit>? = null
)
