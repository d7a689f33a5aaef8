package app.orders.model

import s9.v_2

/**
 * Every field defaults to v_2.a_2, so an item can be built with none given.
 */
data class InputItem(
    val name: v_2<String?> = v_2.a_2,
    val priceCurrencyCode: v_2<String?> = v_2.a_2,
    val productId: v_2<String?> = v_2.a_2,
    val quantity: v_2<Int?> = v_2.a_2,
    val skuId: v_2<String?> = v_2.a_2,
    val unitPrice: v_2<Double?> = v_2.a_2,
)
