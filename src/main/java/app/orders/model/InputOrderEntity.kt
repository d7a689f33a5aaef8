/*
 * Input record for an order where number, status and purchased items are required and every other
 * field defaults to Optional.Absent.
 */
package app.orders.model

import com.apollographql.apollo3.api.Optional

data class InputOrderEntity(
    val createdAt: Optional<Any?> = Optional.Absent,
    val number: String,
    val orderStatus: String,
    val paymentProvider: Optional<String?> = Optional.Absent,
    val purchasedItems: List<InputItem>,
    val ref: Optional<String?> = Optional.Absent,
)
