package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Only valid is required; limit is a String while amount is numeric.
 */
data class Voucher(
    @Json(name = "valid") var valid: Boolean,
    @Json(name = "id") var id: Long? = null,
    @Json(name = "status") var status: Int? = null,
    @Json(name = "name") var name: String? = null,
    @Json(name = "amount") var amount: Double? = null,
    @Json(name = "limit") var limit: String? = null
)
