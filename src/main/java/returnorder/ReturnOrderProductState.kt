/*
 * Per-product form state for a return, starting unselected with zero quantity, no reason and an
 * empty comment.
 */
package returnorder

import app.checkout.model.OrderReturnReason
import app.checkout.model.OrderedProduct

data class ReturnOrderProductState(
    val product: OrderedProduct,
    val isSelected: Boolean = false,
    val quantity: Int = 0,
    val selectedReason: OrderReturnReason? = null,
    val comment: String = "",
    val commentError: CommentError? = null,
)
