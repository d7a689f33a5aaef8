/*
 * Drives the contact-us screen through three StateFlows: the form state, a submitted flag, and a
 * list of screen-level errors kept apart from per-field failures. On creation it always loads
 * contact reasons, and for a logged-in session it also loads the customer's details and orders,
 * each in its own coroutine on the IO dispatcher. Every request raises a shared `loadings` counter
 * and lowers it once when it finishes, so a non-zero count means work is still in flight.
 * `submitForm` validates locally first and sends only when no failures are found. Server errors
 * are then split between field failures in `uiState` and general entries in `errors`, and the
 * dismiss methods remove single entries.
 */
package com.lanlevio.lbo.myaccount.contactus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.repository.AccountDataSource
import app.di2.SessionManager2
import com.lanlevio.lbo.base.ErrorResponse
import contact.ContactRepository
import app.contactus.di.ContactUsState
import app.util.IoDispatcherHolder
import app.util.io
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.checkout.model.ContactReason
import app.checkout.model.ContactRequest
import app.checkout.model.Order
import app.order.data.OrderRepository
import app.result.ApiResult

class ContactUsViewModel(
    private val contactRepository: ContactRepository,
    private val authenticationManager: SessionManager2,
    private val accountRepository: AccountDataSource,
    private val orderRepository: OrderRepository,
    private val coroutineDispatchers: IoDispatcherHolder
) : ViewModel() {

    companion object {
        /**
         * An order number is accepted up to this many characters, so "12345678" passes and
         * "123456789" is reported as `Cancelled`.
         */
        const val MAX_ORDER_ID_LENGTH = 8
    }

    /**
     * `loadings` here counts requests in flight, and `errors` inside the state holds per-field
     * `ContactUsFailure` entries, not the `ContactError` list below.
     */
    private val mutableState = MutableStateFlow(ContactUsState())
    val uiState: StateFlow<ContactUsState> = mutableState

    /**
     * Turns true only after the server accepts a contact request, and nothing here sets it back to
     * false.
     */
    private val mutableSubmitted = MutableStateFlow(false)
    val submitted: StateFlow<Boolean> = mutableSubmitted

    /**
     * Screen-level errors, such as a failed reasons load or server messages not tied to a form
     * field.
     */
    private val _errors = MutableStateFlow<List<ContactError>>(emptyList())
    val errors: StateFlow<List<ContactError>> = _errors

    init {
        // Setting `isUserAuthenticated` here runs before the loads start, so the flag is already
        // in place when their results arrive.
        if (authenticationManager.isLoggedIn()) {
            mutableState.update {
                it.copy(
                    isUserAuthenticated = true,
                )
            }
            loadAccountData()
            loadOrders()
        }
        loadContactReasons()
    }

    /**
     * `update` retries on concurrent changes, so coroutines that finish at the same time do not
     * lose increments or decrements.
     */
    private fun incrementPending() {
        mutableState.update {
            it.copy(
                loadings = it.loadings + 1
            )
        }
    }

    private fun decrementPending() {
        mutableState.update { it.copy(loadings = it.loadings - 1) }
    }

    /**
     * Picking a reason clears only `Unspecified` failures, the kind that validation and the
     * server's "reason" path produce.
     */
    fun setContactReason(contactReason: ContactReason) {
        mutableState.update {
            it.copy(
                selectedContactReason = contactReason,
                errors = it.errors.toMutableList()
                    .apply { removeAll(predicate = { it is ContactUsFailure.Unspecified }) }
            )
        }
    }

    /**
     * The order id is stored as a string so that validation can check it the same way as a typed
     * guest order number, and choosing an order clears both order-number failures.
     */
    fun setOrder(order: Order) {
        mutableState.update {
            it.copy(
                selectedOrder = order.id.toString(),
                errors = it.errors.toMutableList()
                    .apply {
                        removeAll(predicate = { it is ContactUsFailure.Rejected || it is ContactUsFailure.Cancelled })
                    }
            )
        }
    }

    private fun loadContactReasons() {
        viewModelScope.launch(coroutineDispatchers.io) {
            incrementPending()
            // On success the decrement is folded into the same update that stores the data, so
            // collectors see the count drop together with the reasons.
            contactRepository.getContactReasons().let {
                when (it) {
                    is ApiResult.Success -> {
                        mutableState.update { state ->
                            state.copy(
                                loadings = state.loadings - 1,
                                contactReasons = it.data
                            )
                        }
                    }

                    is ApiResult.Failure -> {
                        // Only this load reports its failure to the user, while the failures of
                        // the order and account loads just lower the counter.
                        _errors.update {
                            it + ContactError.GetContactReasonsError
                        }
                        decrementPending()
                    }
                }
            }
        }
    }

    private fun loadOrders() {
        viewModelScope.launch(coroutineDispatchers.io) {
            incrementPending()
            orderRepository.getOrders().let {
                when (it) {
                    is ApiResult.Success -> {
                        mutableState.update { state ->
                            state.copy(
                                loadings = state.loadings - 1,
                                orders = it.data
                            )
                        }
                    }

                    is ApiResult.Failure -> {
                        decrementPending()
                    }
                }
            }
        }
    }

    private fun loadAccountData() {
        viewModelScope.launch(coroutineDispatchers.io) {
            incrementPending()
            // The customer's names and email are stored as initial values for the form and are not
            // sent anywhere from here.
            accountRepository.getCustomer().let { result ->
                when (result) {
                    is ApiResult.Success -> {
                        val customer = result.data
                        mutableState.update { state ->
                            state.copy(
                                loadings = state.loadings - 1,
                                initialUserLastName = customer.lastName,
                                initialUserFirstName = customer.firstName,
                                initialUserEmail = customer.email,
                            )
                        }
                    }

                    is ApiResult.Failure -> {
                        decrementPending()
                    }
                }
            }
        }
    }

    fun submitForm(
        lastName: String,
        firstName: String,
        email: String,
        message: String,
        isOrderIDChecked: Boolean,
        orderID: String?
    ) {
        // Logged-in users pick an order from their list; guests type the order number
        val orderNumber = if (authenticationManager.isLoggedIn()) uiState.value.selectedOrder else orderID
        // If validation fails, its failures are already in `uiState` and no request is made.
        if (validateForm(lastName, firstName, email, message, isOrderIDChecked, orderNumber)) {
            // The reason cannot be null once validation has passed, because a missing reason adds
            // `Unspecified`.
            uiState.value.selectedContactReason?.let { reason ->
                viewModelScope.launch(coroutineDispatchers.io) {
                    incrementPending()
                    // `toIntOrNull` turns a non-numeric or empty order number into a null
                    // `orderId`, for example "12AB" gives null and "1234" gives 1234.
                    contactRepository.sendContactRequest(
                        ContactRequest(
                            email = email,
                            firstName = firstName,
                            lastName = lastName,
                            message = message,
                            reasonId = reason.id,
                            orderId = orderNumber?.toIntOrNull()
                        )
                    ).let {
                        when (it) {
                            is ApiResult.Success -> {
                                mutableSubmitted.value = true
                                decrementPending()
                            }

                            is ApiResult.Failure -> {
                                // A response with a non-empty property path becomes a field
                                // failure, one with only a message becomes a `MessageError`
                                // carrying that text, and one with neither becomes a plain
                                // `MessageError`.
                                it.errors.errorResponses.forEach { errorResponse ->
                                    if (errorResponse.property_path != null && (errorResponse.property_path?.length ?: 0) > 0) {
                                        mapServerErrors(errorResponse)
                                    } else if (errorResponse.message != null && (errorResponse.message?.length ?: 0) > 0) {
                                        _errors.update { list ->
                                            list + ContactError.MessageError(errorResponse.message)
                                        }
                                    } else {
                                        _errors.update { list ->
                                            list + ContactError.MessageError()
                                        }
                                    }
                                }
                                // The counter is lowered once after all error responses are
                                // handled, matching the single increment for this request.
                                decrementPending()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun validateForm(
        lastName: String,
        firstName: String,
        email: String,
        message: String,
        isOrderIDChecked: Boolean,
        orderID: String?
    ): Boolean {
        // Each empty field maps to its own failure kind: last name gives `Invalid`, first name
        // gives `Unavailable`, email gives `Unknown`, a missing reason gives `Unspecified` and the
        // message gives `Empty`.
        val errors = mutableListOf<ContactUsFailure>()

        if (lastName.isEmpty()) {
            errors.add(ContactUsFailure.Invalid())
        }
        if (firstName.isEmpty()) {
            errors.add(ContactUsFailure.Unavailable())
        }
        if (email.isEmpty()) {
            errors.add(ContactUsFailure.Unknown())
        }
        if (uiState.value.selectedContactReason == null) {
            errors.add(ContactUsFailure.Unspecified())
        }
        if (message.isEmpty()) {
            errors.add(ContactUsFailure.Empty())
        }
        // The order number is only checked when the order checkbox is ticked, and then a missing
        // value gives `Rejected` while a value over eight characters gives `Cancelled`.
        if (isOrderIDChecked) {
            if (orderID.isNullOrEmpty()) {
                errors.add(ContactUsFailure.Rejected())
            } else if (orderID.length > MAX_ORDER_ID_LENGTH) {
                errors.add(ContactUsFailure.Cancelled())
            }
        }

        // New failures are appended to the ones already in the state, and earlier entries are
        // kept.
        if (errors.isNotEmpty()) {
            mutableState.update { state ->
                state.copy(
                    errors = state.errors.toMutableList().also {
                        it.addAll(errors)
                    }
                )
            }
        }

        return errors.isEmpty()
    }

    private fun mapServerErrors(errorResponse: ErrorResponse) {
        val errors = mutableListOf<ContactUsFailure>()
        // The server's property paths map onto the same failure kinds that local validation uses,
        // now carrying the server's message.
        when (errorResponse.property_path) {
            "customerLastName" -> {
                errors.add(ContactUsFailure.Invalid(errorResponse.message))
            }

            "customerFirstName" -> {
                errors.add(ContactUsFailure.Unavailable(errorResponse.message))
            }

            "customerEmail" -> {
                errors.add(ContactUsFailure.Unknown(errorResponse.message))
            }

            "reason" -> {
                errors.add(ContactUsFailure.Unspecified(errorResponse.message))
            }

            "message" -> {
                errors.add(ContactUsFailure.Empty(errorResponse.message))
            }

            else -> {
                // A path with no matching field, the order id path among them, becomes a generic
                // screen-level error, and the server's message is not kept.
                _errors.update {
                    it + ContactError.MessageError()
                }
            }
        }
        if (errors.isNotEmpty()) {
            mutableState.update { state ->
                state.copy(
                    errors = state.errors.toMutableList().also {
                        it.addAll(errors)
                    }
                )
            }
        }
    }

    fun dismissError(error: ContactError) {
        // `remove` matches with `equals`, and since `MessageError` is a plain class, it matches
        // only the exact instance that was taken from the list.
        _errors.update { it.toMutableList().apply { remove(error) } }
    }

    fun dismissFormError(error: ContactUsFailure) {
        // This removes one matching failure, so if the same failure was added more than once, one
        // copy stays behind.
        mutableState.update {
            it.copy(
                errors = it.errors.toMutableList().apply { remove(error) }
            )
        }
    }
}
