package app.orders.model

import com.apollographql.apollo3.api.Optional

/**
 * Every field defaults to Optional.Absent, so an item can be built with none given.
 */
data class InputItem(
    val name: Optional<String?> = Optional.Absent,
    val priceCurrencyCode: Optional<String?> = Optional.Absent,
    val productId: Optional<String?> = Optional.Absent,
    val quantity: Optional<Int?> = Optional.Absent,
    val skuId: Optional<String?> = Optional.Absent,
    val unitPrice: Optional<Double?> = Optional.Absent,
)
