package lbo.sdkapifront.model

import json.JsonName

/**
 * Only valid is required; limit is a String while amount is numeric.
 */
data class Voucher(
    @JsonName("valid") var valid: Boolean,
    @JsonName("id") var id: Long? = null,
    @JsonName("status") var status: Int? = null,
    @JsonName("name") var name: String? = null,
    @JsonName("amount") var amount: Double? = null,
    @JsonName("limit") var limit: String? = null
)
