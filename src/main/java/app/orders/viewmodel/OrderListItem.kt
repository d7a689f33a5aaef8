/*
 * Sealed list row type, either a section title or one order, so `when` checks over rows can be
 * exhaustive.
 */
package app.orders.viewmodel

import app.checkout.model.Order

sealed interface OrderListItem {
    data class HeaderItem(val title: String) : OrderListItem
    data class OrderItem(val order: Order) : OrderListItem
}
