/*
 * Drives the credit cards screen: it loads cards on creation and runs a select, confirm, delete
 * flow that reloads the list after a successful delete. All screen data lives in one
 * MutableStateFlow, exposed read-only as uiState, and every change replaces it through update with
 * copy. The selected card is kept outside that state, so selectCreditCard must run before
 * deleteSelectedCard; otherwise an error is added instead. Errors pile up in the list until
 * removeError takes them out.
 */
package app.creditcards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.model.CreditCard
import creditcard.CreditCardRepository
import app.result.ApiResult
import app.util.IoDispatcherHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreditCardsViewModel(
    private val creditCardRepository: CreditCardRepository,
    private val coroutineDispatchers: IoDispatcherHolder
): ViewModel() {

    /**
     * Only this view model writes the state. Because update may rerun its lambda when changes
     * race, each lambda rebuilds from currentState.
     */
    private val state: MutableStateFlow<CreditCardsState> = MutableStateFlow(CreditCardsState())
    val uiState: StateFlow<CreditCardsState> = state

    /**
     * Set by selectCreditCard and cleared only by clearSelectedCard; deleteSelectedCard reads it
     * but leaves it set.
     */
    private var selectedCreditCard: CreditCard? = null

    init {
        // Starts the first fetch as soon as the view model is built.
        loadCreditCards()
    }

    private fun loadCreditCards() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            state.update { currentState -> currentState.copy(
                isGetCreditCardsLoading = true,
                errors = currentState.errors.toMutableList().apply {
                    // Drops earlier load errors so a retry shows only this fetch's outcome;
                    // message errors stay.
                    removeAll { it is CreditCardsError.GetCreditCardsError }
                }
            ) }
            // Suspends on the IO dispatcher. Both branches end the loading flag; success replaces
            // the list, and failure adds a load error.
            when (val creditCards = creditCardRepository.getCreditCards()) {
                is ApiResult.Success -> state.update { currentState -> currentState.copy(
                    isGetCreditCardsLoading = false,
                    creditCards = creditCards.data
                ) }
                is ApiResult.Failure -> state.update { currentState -> currentState.copy(
                    isGetCreditCardsLoading = false,
                    errors = currentState.errors.toMutableList().apply {
                        // The old card list is kept on failure, so cards from an earlier load stay
                        // next to the error.
                        add(CreditCardsError.GetCreditCardsError)
                    }
                ) }
            }
        }
    }

    fun clearSelectedCard() {
        selectedCreditCard = null
        state.update { currentState -> currentState.copy(
            displayDeleteConfirmation = false
        ) }
    }

    fun deleteSelectedCard() {
        // With no selected card nothing is sent; the dialog closes and a MessageError without text
        // is added.
        if (selectedCreditCard == null) {
            state.update { currentState -> currentState.copy(
                displayDeleteConfirmation = false,
                errors = currentState.errors.toMutableList().apply {
                    add(CreditCardsError.MessageError())
                }
            ) }
        } else {
            // Captured before launching, so the coroutine deletes this card even if the selection
            // changes meanwhile.
            val deleteCreditCard = selectedCreditCard as CreditCard
            viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
                state.update { currentState -> currentState.copy(
                    displayDeleteConfirmation = false,
                    isDeleteCreditCardLoading = true
                ) }
                when (val deleteCardResult = creditCardRepository.deleteCreditCard(deleteCreditCard.id)) {
                    is ApiResult.Success -> {
                        // Launches a separate reload that is not awaited, so the success dialog
                        // can show while the list is still loading.
                        loadCreditCards()
                        state.update { currentState -> currentState.copy(
                            isDeleteCreditCardLoading = false,
                            displayDeleteSuccess = true
                        ) }
                    }
                    is ApiResult.Failure -> state.update { currentState -> currentState.copy(
                        isDeleteCreditCardLoading = false,
                        errors = currentState.errors.toMutableList().apply {
                            // Adds one MessageError per response: two responses, one with an empty
                            // message, give MessageError() and MessageError(text).
                            deleteCardResult.errors.errorResponses.forEach { errorResponse ->
                                if (errorResponse.message.isNullOrEmpty()) {
                                    this.add(CreditCardsError.MessageError())
                                } else {
                                    this.add(CreditCardsError.MessageError(errorResponse.message))
                                }
                            }
                        }
                    ) }
                }
            }
        }

    }

    fun selectCreditCard(creditCard: CreditCard) {
        selectedCreditCard = creditCard
        state.update { currentState -> currentState.copy(
            displayDeleteConfirmation = true
        ) }
    }

    /**
     * Hides only the success dialog; the confirmation flag is left as it is.
     */
    fun resetDialogs() {
        state.update { currentState -> currentState.copy(
            displayDeleteSuccess = false
        ) }
    }

    fun removeError(error: CreditCardsError) {
        // remove drops the first equal entry. MessageError is a plain class, so only the same
        // instance matches, while GetCreditCardsError matches by its single object.
        state.update { currentState -> currentState.copy(errors = currentState.errors.toMutableList().apply { remove(error) }) }
    }
}
