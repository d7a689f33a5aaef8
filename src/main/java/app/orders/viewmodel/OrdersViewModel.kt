/*
 * Loads the user's orders once, on creation, and exposes them through one read-only UI state flow.
 * The fetch runs on the IO dispatcher and sets a loading flag first. On success the orders are
 * turned into header and order rows; on failure a translated error message is stored. A failure
 * whose error responses include code 503 starts a site-availability check, which may turn on the
 * maintenance screen. Labels are translated on first read, and two public methods reset the error
 * or the maintenance flag.
 */
package app.orders.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.model.Order
import app.checkout.model.isOrderComplete
import app.order.data.OrderRepository
import app.result.ApiResult
import app.translation.Translator
import app.util.IoDispatcherHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import maintenance.MaintenanceRepository

class OrdersViewModel(
    private val orderRepository: OrderRepository,
    private val translationManager: Translator,
    private val maintenanceRepository: MaintenanceRepository,
    private val coroutineDispatchers: IoDispatcherHolder,
) : ViewModel() {
    /**
     * Every write goes through update, which copies from the latest value, so the loading
     * coroutine and the maintenance coroutine do not overwrite each other's fields.
     */
    private val orderState: MutableStateFlow<OrderListUiState> =
        MutableStateFlow(
            OrderListUiState(
                isLoading = false,
                orders = null,
                error = null,
                showMaintenanceScreen = false,
            ),
        )
    val state: StateFlow<OrderListUiState> = orderState.asStateFlow()
    /**
     * The translator is called only on the first read of labelStrings, not when the view model is
     * constructed.
     */
    private val labels by lazy {
        OrderListStrings(
            title = translationManager.translate("account.menu.orders"),
            returnButtonDescription = translationManager.translate("contact_form.contact_reason_menu.return"),
            noOrder = translationManager.translate("orders.no_order"),
            trackOrder = translationManager.translate("orders.order_tracking"),
            displayDetail = translationManager.translate("orders.details"),
            expeditionDateFormatter = translationManager.translate("orders.expedition_date_ANDROID"),
            globalError = translationManager.translate("global.error"),
            trackingTitle = translationManager.translate("orders.order_tracking_title"),
        )
    }
    val labelStrings: OrderListStrings get() = labels

    /**
     * The fetch starts as soon as the view model is built, so callers never need to trigger the
     * first load.
     */
    init {
        loadOrders()
    }

    private fun checkMaintenance() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            val result = maintenanceRepository.isSiteAvailable()
            when (result) {
                is ApiResult.Success -> {
                    // The maintenance screen is turned on only by an explicit false answer; a true
                    // result leaves the flag as it is.
                    if (!result.data) {
                        orderState.update {
                            it.copy(showMaintenanceScreen = true)
                        }
                    }
                }

                is ApiResult.Failure -> {
                    // A failed availability check counts as not in maintenance.
                    orderState.update { it.copy(showMaintenanceScreen = false) }
                }
            }
        }
    }

    private fun loadOrders() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            // Loading is set before the suspending call so the screen can show progress while
            // getOrders runs.
            orderState.update { it.copy(isLoading = true) }

            val result = orderRepository.getOrders()
            when (result) {
                is ApiResult.Success -> {
                    val orders = result.data
                    val orderItems = buildOrderRows(orders)

                    orderState.update {
                        it.copy(
                            isLoading = false,
                            orders = orderItems,
                        )
                    }
                }

                is ApiResult.Failure -> {
                    // Only loading and error change here; any orders already in state are kept.
                    orderState.update {
                        it.copy(
                            isLoading = false,
                            error = translationManager.translate("global.error"),
                        )
                    }
                    // Comparing to true skips the check both when errorResponses is null and when
                    // no response has code 503.
                    if (result.errors.errorResponses?.any { it.code == 503 } == true) {
                        checkMaintenance()
                    }
                }
            }
        }
    }

    /**
     * Uses partition, which keeps input order within each group, and puts ongoing orders before
     * completed ones, each group led by a header only when it is non-empty. For example, A
     * ongoing, B complete, C ongoing gives header, A, C, header, B, and an empty list gives an
     * empty list.
     */
    private fun buildOrderRows(orderList: List<Order>): List<OrderListItem> {
        val result = mutableListOf<OrderListItem>()

        val (ongoingOrders, completedOrders) =
            orderList.partition { order ->
                !order.isOrderComplete()
            }

        if (ongoingOrders.isNotEmpty()) {
            val title = translationManager.translate("orders.last_orders_title")
            result.add(OrderListItem.HeaderItem(title = title))

            val ongoingItems =
                ongoingOrders.map { order ->
                    OrderListItem.OrderItem(
                        order = order,
                    )
                }
            result.addAll(ongoingItems)
        }

        if (completedOrders.isNotEmpty()) {
            val title = translationManager.translate("orders.terminated_orders_title")
            result.add(OrderListItem.HeaderItem(title = title))

            val completedItems =
                completedOrders.map { order ->
                    OrderListItem.OrderItem(
                        order = order,
                    )
                }
            result.addAll(completedItems)
        }

        return result
    }

    fun clearError() {
        // Resets only the error field and leaves orders and the flags unchanged.
        orderState.update { it.copy(error = null) }
    }

    fun clearLoading() {
        // Sets showMaintenanceScreen back to false and leaves every other field as it is.
        orderState.update { it.copy(showMaintenanceScreen = false) }
    }
}
