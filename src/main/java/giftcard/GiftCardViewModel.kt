/*
 * Drives gift card pin submission. An empty pin adds a local error; any other pin goes to
 * giftCardRepository on the I/O dispatcher. Results land in two StateFlows: state holds the
 * loading flag and the errors, which removeError shrinks, and isValidated turns true on Success
 * and is not reset here.
 */
package giftcard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ApiResult
import app.util.IoDispatcherHolder
import giftcard.GiftCardError.MessageError
import giftcard.GiftCardError.PinEmptyError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import giftcard.GiftCardRepository

class GiftCardViewModel(
    private val giftCardRepository: GiftCardRepository,
    private val coroutineDispatchers: IoDispatcherHolder
) : ViewModel() {

    private val mutableState = MutableStateFlow(GiftCardState())
    val state: StateFlow<GiftCardState> get() = mutableState

    // Set to true once the pin has been accepted.
    private val mutableIsValidated = MutableStateFlow(false)
    val isValidated: StateFlow<Boolean> get() = mutableIsValidated

    /**
     * Removes the first entry equal to error. A MessageError matches only that same instance
     * because it is not a data class, while PinEmptyError is a single object.
     */
    fun removeError(error: GiftCardError) = mutableState.update {
        it.copy(errors = it.errors.toMutableList().apply {
            remove(error)
        })
    }

    fun submitPin(pin: String) {
        if (pin.isEmpty()) {
            mutableState.update {
                it.copy(
                    errors = it.errors.toMutableList().apply {
                        // Keeps at most one PinEmptyError when an empty pin is submitted
                        // repeatedly.
                        if (PinEmptyError !in this) {
                            add(PinEmptyError)
                        }
                    }
                )
            }
            return
        }

        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            mutableState.update {
                it.copy(isLoading = true)
            }
            when (val result = giftCardRepository.sendPin(pin)) {
                is ApiResult.Success -> {
                    mutableIsValidated.value = true
                    mutableState.update {
                        it.copy(isLoading = false)
                    }
                }

                is ApiResult.Failure -> {
                    // Each error response adds its own MessageError, with an empty message turned
                    // into null, so two responses give two entries.
                    result.errors.errorResponses.forEach {
                        val message =
                            if (it.message.isNullOrEmpty()) null else it.message
                        val error = MessageError(message)
                        mutableState.update { state ->
                            state.copy(isLoading = false, errors = state.errors.toMutableList().apply { add(error) })
                        }
                    }
                    // Clears loading even when there are no responses, and in that case adds one
                    // MessageError(null) so a failure always leaves an error behind.
                    mutableState.update { state ->
                        state.copy(
                            isLoading = false,
                            errors = if (result.errors.errorResponses.isEmpty()) state.errors + MessageError(null) else state.errors
                        )
                    }
                }
            }
        }
    }
}
