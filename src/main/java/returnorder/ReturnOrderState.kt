/*
 * Holds, as one immutable value, what the return-order screen shows: its products, reasons,
 * conditions page, refund types, loading flags, validation dialog flag, created return and errors.
 */
package returnorder

import app.checkout.model.CmsPageContent
import app.checkout.model.OrderReturn
import app.checkout.model.OrderReturnReason
import app.checkout.model.RefundType

/**
 * Every field has a default, so ReturnOrderState() is the empty starting state, and as a data
 * class it gets copy for making changed states.
 */
data class ReturnOrderState(
    val initialLoadings: Int = 0,
    val creationLoading: Boolean = false,
    val products: List<ReturnOrderProductState> = emptyList(),
    val reasons: List<OrderReturnReason> = emptyList(),
    val conditionsCmsPage: CmsPageContent? = null,
    val areConditionsChecked: Boolean = false,
    val refundTypes: List<RefundType> = emptyList(),
    val displayValidationDialog: Boolean = false,
    val creationResult: OrderReturn? = null,
    val errors: List<ReturnError> = emptyList()
)
