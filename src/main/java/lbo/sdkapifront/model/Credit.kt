/*
 * Moshi-mapped credit result in which only valid is non-null; id, status, reason, comment, amount
 * and limit default to null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * limit is held as a String, while amount is a Double.
 */
data class Credit(
    @Json(name = "valid")
    var valid: Boolean,

    @Json(name = "id")
    var id: Long? = null,

    @Json(name = "status")
    var status: CreditStatus? = null,

    @Json(name = "reason")
    var reason: String? = null,

    @Json(name = "comment")
    var comment: String? = null,

    @Json(name = "amount")
    var amount: Double? = null,

    @Json(name = "limit")
    var limit: String? = null
)
