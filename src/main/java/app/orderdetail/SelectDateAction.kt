package app.orderdetail

import app.checkout.model.OrderReturn

/**
 * Click handler that passes the return's id to onSelectDate. A null id makes the click do
 * nothing.
 */
internal class SelectDateAction(
    private val orderReturn: OrderReturn,
    private val onSelectDate: (Long) -> Unit
) : Function0<Unit> {

    override fun invoke() {
        orderReturn.id?.let(onSelectDate)
    }
}
