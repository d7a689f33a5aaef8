/*
 * Drives a product-return screen: it loads the return-conditions page when created, then loads
 * reasons, refund types and the order's products once an order id is supplied. It keeps the user's
 * per-product choices and submits the selected items as a return request. All screen data lives in
 * one `StateFlow` of `ReturnOrderState`, and every change goes through `update`, so coroutines on
 * the IO dispatcher do not overwrite each other's edits. `initialLoadings` counts requests in
 * flight: each loader adds one before its call and subtracts one in either result branch.
 * Submitting is a two-step path: `confirmSubmission` validates and raises the dialog, then
 * `submitRefund` validates again and sends the request.
 */
package returnorder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.checkout.model.OrderReturnProduct
import app.checkout.model.OrderReturnReason
import app.checkout.model.OrderReturnRequest
import app.checkout.model.toReturnOrderProduct
import app.result.ApiResult
import app.returnorder.ReturnOrderRepository
import app.util.IoDispatcherHolder
import cms.CmsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReturnOrderViewModel(
    private val returnOrderRepository: ReturnOrderRepository,
    private val cmsRepository: CmsRepository,
    private val trackingManager: AnalyticsTracker,
    private val coroutineDispatchers: IoDispatcherHolder,
) : ViewModel() {

    /**
     * Set once by `loadOrder` and never reset. While it is null, `submitRefund` launches nothing.
     */
    private var orderId: Long? = null

    /**
     * `update` retries its lambda until the compare-and-set succeeds, so the loaders, the product
     * edits and the validation can run in any interleaving without losing writes.
     */
    private val mutableState = MutableStateFlow(ReturnOrderState())
    val state: StateFlow<ReturnOrderState> = mutableState

    init {
        // The conditions page does not depend on the order, so it is requested at construction,
        // before any `loadOrder` call.
        loadConditions()
    }

    private fun loadConditions() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            // Example count: this load makes it 1; `loadOrder` then adds 2 more (reasons and
            // refund types) for 3. When the reasons succeed they subtract 1 but the product load
            // adds 1, so the count reaches 0 only after every request has finished.
            mutableState.update { it.copy(initialLoadings = it.initialLoadings + 1) }

            when (val conditionsResult = cmsRepository.getPageByCode("conditions-de-retour")) {
                is ApiResult.Success -> {
                    mutableState.update {
                        it.copy(
                            initialLoadings = it.initialLoadings - 1,
                            conditionsCmsPage = conditionsResult.data,
                        )
                    }
                }
                is ApiResult.Failure -> {
                    mutableState.update {
                        it.copy(
                            initialLoadings = it.initialLoadings - 1,
                            errors = it.errors.toMutableList()
                                .apply { add(ReturnError.GetConditionsPageError) },
                        )
                    }
                }
            }
        }
    }

    private fun loadReasons(orderId: Long) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            mutableState.update { it.copy(initialLoadings = it.initialLoadings + 1) }

            // Products are loaded only after this call succeeds. If the reasons fail, the product
            // list stays as it was and no product request is made.
            when (val reasonsResult = returnOrderRepository.getReturnOrderReasons()) {
                is ApiResult.Success -> {
                    val orderReturnReasons = reasonsResult.data
                    mutableState.update {
                        it.copy(
                            initialLoadings = it.initialLoadings - 1,
                            reasons = orderReturnReasons,
                        )
                    }

                    // The first reason becomes every product's default reason. An empty reason
                    // list gives a null default, and `getSelectedItems` later drops products whose
                    // reason is still null.
                    loadProductStates(orderId, orderReturnReasons.firstOrNull())
                }
                is ApiResult.Failure -> {
                    mutableState.update {
                        it.copy(
                            initialLoadings = it.initialLoadings - 1,
                            errors = it.errors.toMutableList()
                                .apply { add(ReturnError.GetOrderReturnReasonsError) }
                        )
                    }
                }
            }
        }
    }

    private fun loadOrderProducts(orderId: Long) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            mutableState.update { it.copy(initialLoadings = it.initialLoadings + 1) }

            // Fetches the refund types offered for this order. It runs in parallel with the
            // reasons load.
            when (val refundTypesResult = returnOrderRepository.getRefundTypes(orderId)) {
                is ApiResult.Success -> {
                    mutableState.update { state ->
                        state.copy(initialLoadings = state.initialLoadings - 1, refundTypes = refundTypesResult.data)
                    }
                }
                is ApiResult.Failure -> {
                    mutableState.update { state ->
                        state.copy(
                            initialLoadings = state.initialLoadings - 1,
                            errors = state.errors.toMutableList()
                                .apply { add(ReturnError.GetRefundTypesError) },
                        )
                    }
                }
            }
        }
    }

    private fun loadProductStates(orderId: Long, reason: OrderReturnReason?) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            mutableState.update { it.copy(initialLoadings = it.initialLoadings + 1) }

            when (val productsResult = returnOrderRepository.getOrderProducts(orderId)) {
                is ApiResult.Success -> {
                    val products = productsResult.data
                    // Each product starts with its returnable quantity when that is non-null,
                    // otherwise its ordered quantity. For example, ordered 3 with 1 returnable
                    // starts at 1.
                    val productStates = products.map {
                        ReturnOrderProductState(
                            product = it,
                            quantity = it.returnableQuantity ?: it.quantity,
                            selectedReason = reason,
                        )
                    }

                    mutableState.update { state ->
                        state.copy(
                            initialLoadings = state.initialLoadings - 1,
                            products = productStates,
                        )
                    }
                }
                is ApiResult.Failure -> {
                    mutableState.update { state ->
                        state.copy(
                            initialLoadings = state.initialLoadings - 1,
                            errors = state.errors.toMutableList()
                                .apply { add(ReturnError.GetReturnableProductsError) },
                        )
                    }
                }
            }
        }
    }

    fun submitRefund(refundTypeId: String) {
        // This only hides the validation dialog. The errors list is left as it is.
        clearErrors()

        // `canSubmit` also appends the matching error to state when it fails. If no order id has
        // been set, validation still runs but nothing is sent.
        if (canSubmit()) {
            orderId?.let { orderId ->
                viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
                    // Reset to false in both result branches.
                    mutableState.update { it.copy(creationLoading = true) }

                    // The selection is read when the coroutine runs, so edits made before that
                    // point are included.
                    val returnOrderResult = returnOrderRepository.createReturnOrder(
                        OrderReturnRequest(
                            orderId = orderId,
                            refundTypeId = refundTypeId,
                            products = getSelectedItems(),
                        )
                    )
                    when (returnOrderResult) {
                        is ApiResult.Success -> {
                            // The response's products are converted and sent to the tracker
                            // together with the order id as a string, before the result is stored
                            // in state.
                            val orderedProducts =
                                returnOrderResult.data!!.products.map { orderedProduct -> orderedProduct.toReturnOrderProduct() }
                            trackingManager.trackReturnRequest(orderedProducts, returnOrderResult.data!!.orderId.toString())
                            mutableState.update { state ->
                                state.copy(
                                    creationLoading = false,
                                    creationResult = returnOrderResult.data,
                                )
                            }
                        }
                        is ApiResult.Failure -> {
                            mutableState.update { state ->
                                state.copy(
                                    creationLoading = false,
                                    errors = state.errors.toMutableList()
                                        .apply { add(ReturnError.CreateReturnError) }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the dialog flag is reset. Entries in `errors` are removed through `removeError` or
     * `setAgreementChecked`.
     */
    fun clearErrors() {
        mutableState.update { state ->
            state.copy(displayValidationDialog = false)
        }
    }

    fun setProductSelected(select: Boolean, productState: ReturnOrderProductState) {
        mutableState.update { state ->
            state.copy(products = state.products.toMutableList().apply {
                // `indexOf` matches by `equals`, so the caller must pass the product state as
                // currently held. A copy that equals no entry is ignored. The same rule applies to
                // the other per-product setters.
                val productIndex = indexOf(productState)
                if (productIndex != -1)
                    set(productIndex, get(productIndex).copy(isSelected = select))
            })
        }
    }

    fun setProductComment(comment: String, productState: ReturnOrderProductState) {
        mutableState.update { state ->
            state.copy(products = state.products.toMutableList().apply {
                val productIndex = indexOf(productState)
                if (productIndex != -1)
                    set(
                        productIndex,
                        get(productIndex).copy(comment = comment, commentError = null),
                    )
            })
        }
    }

    fun setAgreementChecked(checked: Boolean) {
        mutableState.update { state ->
            state.copy(
                areConditionsChecked = checked,
                errors = state.errors.toMutableList()
                    .apply { removeAll { e -> e is ReturnError.ConditionsNotCheckedError } } // Will always remove the agreement errors
            )
        }
    }

    fun removeError(error: ReturnError) {
        mutableState.update { state ->
            state.copy(
                errors = state.errors.toMutableList()
                    .apply { remove(error) }
            )
        }
    }

    fun loadOrder(orderId: Long) {
        // Later calls are ignored, even when they pass a different id, so the loads start only
        // once.
        if (this.orderId == null) {
            this.orderId = orderId
            loadReasons(orderId)
            loadOrderProducts(orderId)
        }
    }

    fun setProductQuantity(quantity: Int, productState: ReturnOrderProductState) {
        mutableState.update { state ->
            state.copy(products = state.products.toMutableList().apply {
                val productIndex = indexOf(productState)
                if (productIndex != -1)
                    set(
                        productIndex,
                        get(productIndex).copy(quantity = quantity),
                    )
            })
        }
    }

    fun setProductReason(reason: OrderReturnReason, productState: ReturnOrderProductState) {
        mutableState.update { state ->
            state.copy(products = state.products.toMutableList().apply {
                val productIndex = indexOf(productState)
                if (productIndex != -1)
                    set(
                        productIndex,
                        get(productIndex).copy(selectedReason = reason),
                    )
            })
        }
    }

    fun confirmSubmission() {
        // The dialog opens only when validation passes. `submitRefund` validates again, because
        // products can change in between.
        if (canSubmit())
            mutableState.update { state ->
                state.copy(displayValidationDialog = true)
            }
    }

    private fun getSelectedItems(): List<OrderReturnProduct> {
        return state.value.products
            .filter { it.isSelected }
            .mapNotNull {
                val selectedReason = it.selectedReason
                if (selectedReason != null) {
                    OrderReturnProduct(
                        null,
                        productId = it.product.id,
                        reason = selectedReason,
                        comment = it.comment,
                        quantity = it.quantity.toLong(),
                        size = it.product.size,
                        totalPrice = null,
                    )
                } else
                    null
            }
    }

    private fun canSubmit(): Boolean {
        // Checks run in order and stop at the first failure, adding one kind of error. For
        // example, with nothing selected and conditions unchecked, only `NoProductSelectedError`
        // is added.
        if (state.value.products.filter { it.isSelected }.isEmpty()) {
            mutableState.update { state ->
                state.copy(
                    errors = state.errors.toMutableList()
                        .apply { add(ReturnError.NoProductSelectedError) }
                )
            }
            return false
        } else if (!validateComments()) {
            mutableState.update { state ->
                state.copy(
                    errors = state.errors.toMutableList()
                        .apply { add(ReturnError.MissingFieldsError) }
                )
            }
            return false
        } else if (!state.value.areConditionsChecked) {
            mutableState.update { state ->
                state.copy(
                    errors = state.errors.toMutableList().apply {
                        // Both errors are added together; `setAgreementChecked` later removes only
                        // the second.
                        add(ReturnError.MissingConditionsError)
                        add(ReturnError.ConditionsNotCheckedError)
                    }
                )
            }
            return false
        }
        return true
    }

    private fun validateComments(): Boolean {
        var areCommentsValid = true
        // The flag is set inside the lambda. If `update` retries the lambda, it can only set the
        // flag to false again, so the result is unchanged.
        mutableState.update { state ->
            state.copy(
                products = state.products.toMutableList().mapNotNull {
                    when {
                        // Empty is checked before length so that an empty comment reports
                        // `CommentEmptyError`, not `CommentTooShortError`. A 9-character comment
                        // fails and a 10-character comment passes. Unselected and valid products
                        // keep whatever `commentError` they already had.
                        it.isSelected && it.comment.isEmpty() -> {
                            areCommentsValid = false
                            it.copy(commentError = CommentError.CommentEmptyError)
                        }
                        it.isSelected && it.comment.length < 10 -> {
                            areCommentsValid = false
                            it.copy(commentError = CommentError.CommentTooShortError)
                        }
                        else -> it
                    }
                }
            )
        }

        return areCommentsValid
    }
}
