package app.orders.model

import s9.v_2

/**
 * number, orderStatus and purchasedItems have no default and must always be passed.
 */
data class InputOrderEntity(
    val createdAt: v_2<Any?> = v_2.a_2,
    val number: String,
    val orderStatus: String,
    val paymentProvider: v_2<String?> = v_2.a_2,
    val purchasedItems: List<InputItem>,
    val ref: v_2<String?> = v_2.a_2,
)
