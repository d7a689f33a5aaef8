/*
 * Voucher data: valid is the one required field; id, status, name, amount and limit are nullable
 * and default to null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class Voucher(
    @JsonName(name = "valid") var valid: Boolean,
    @JsonName(name = "id") var id: Long? = null,
    @JsonName(name = "status") var status: Int? = null,
    @JsonName(name = "name") var name: String? = null,
    @JsonName(name = "amount") var amount: Double? = null,
    @JsonName(name = "limit") var limit: String? = null
)
