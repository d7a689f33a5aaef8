package app.orderdetail

import androidx.compose.runtime.MutableState
import app.checkout.model.OrderReturn

/**
 * Click handler that stores the return id and opens the dialog. A null id is stored as null, and
 * the dialog still opens.
 */
internal class SetValueAction(
    private val orderReturn: OrderReturn,
    private val dateState: MutableState<Long?>,
    private val showDialogState: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        dateState.value = orderReturn.id
        showDialogState.value = true
    }
}
