package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Only valid is required. Every other field, including the string limit, defaults to null.
 */
data class Credit(
    @g_2(name = "valid")
    var valid: Boolean,

    @g_2(name = "id")
    var id: Long? = null,

    @g_2(name = "status")
    var status: CreditStatus? = null,

    @g_2(name = "reason")
    var reason: String? = null,

    @g_2(name = "comment")
    var comment: String? = null,

    @g_2(name = "amount")
    var amount: Double? = null,

    @g_2(name = "limit")
    var limit: String? = null
)
