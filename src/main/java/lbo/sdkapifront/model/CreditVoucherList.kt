/*
 * Pairs Moshi-mapped voucher and credit lists, both null unless supplied.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class CreditVoucherList(

    @JsonName(name = "vouchers")
    var vouchers: List<Voucher>? = null,

    @JsonName(name = "credits")
    var credits: List<Credit>? = null
)
