/*
 * Immutable screen state; orders defaults to an empty list, but callers may also set it to null.
 */
package app.orders.viewmodel

data class OrderListUiState(
    val isLoading: Boolean = false,
    val orders: List<OrderListItem>? = emptyList(),
    val error: String? = null,
    val showMaintenanceScreen: Boolean = false
)
