/*
 * Amount paired with a currency code; both are required, and amount is an integer.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Money(
    @param:Json(name = "amount") var amount: Int,
    @param:Json(name = "currency") var currency: String,
)
