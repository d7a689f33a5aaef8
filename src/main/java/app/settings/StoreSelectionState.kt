package app.settings

import app.checkout.model.StoreUi

/**
 * The stores offered, the one in force marked selected; count is the number of requests in
 * flight.
 */
data class StoreSelectionState(
    val stores: List<StoreUi> = emptyList(),
    val count: Int = 0,
)
