/*
 * Checks a password-change request locally, then calls AccountDataSource.changePassword on the IO
 * dispatcher and maps the result into three flows. Field problems are added to
 * SelteTixState.errors as PasswordFieldError values. Problems with no field are added to
 * errorsFlow as ChangePasswordEvent.GeneralError. removeFieldError and removeError drop an entry
 * once it has been handled. SelteTixState.loadings counts requests in flight, and loadingFlow
 * turns true after a successful change. If local validation adds any error, no request is sent.
 */
package com.lanlevio.lbo.myaccount.profile.seltetix

import account.repository.AccountDataSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.model.Customer2
import app.seltetix.state.SelteTixState
import app.result.ApiResult
import app.util.IoDispatcherHolder
import app.util.PasswordValidator
import com.lanlevio.lbo.base.ErrorResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    private val accountRepository: AccountDataSource,
    private val coroutineDispatchers: IoDispatcherHolder
) : ViewModel() {

    private val mutableState = MutableStateFlow(SelteTixState())
    val stateFlow: StateFlow<SelteTixState> = mutableState

    /**
     * Set to true only after a successful change and never reset by this class, so it works as a
     * success flag rather than a loading indicator.
     */
    private val mutableLoadingFlow = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = mutableLoadingFlow

    private val mutableErrorsFlow = MutableStateFlow<List<ChangePasswordEvent>>(emptyList())
    val errorsFlow: StateFlow<List<ChangePasswordEvent>> = mutableErrorsFlow
    /** errorsFlow under the name the activity collects. */
    val errors: StateFlow<List<ChangePasswordEvent>> get() = errorsFlow

    /**
     * Raised when a request starts and lowered once on each result branch, so after one request
     * loadings returns to its earlier value.
     */
    private fun incrementPendingCount() {
        mutableState.update { it.copy(loadings = it.loadings + 1) }
    }

    private fun decrementPendingCount() {
        mutableState.update { it.copy(loadings = it.loadings - 1) }
    }

    private fun validatePasswords(
        oldPassword: String,
        newPassword: String,
        newPasswordConfirmation: String
    ): Boolean {
        // Example: an empty old password and a too-weak new password give two errors,
        // OldPasswordRequiredError and InvalidPasswordError, and the method returns false.
        val errors = mutableListOf<PasswordFieldError>()

        if (oldPassword.isEmpty()) {
            errors.add(PasswordFieldError.OldPasswordRequiredError())
        }
        // The mismatch is only reported when both new passwords are valid
        if (PasswordValidator.isValid(newPassword) && PasswordValidator.isValid(newPasswordConfirmation)) {
            if (newPassword != newPasswordConfirmation) {
                errors.add(PasswordFieldError.PasswordMismatchError())
            }
        } else {
            // Added only once, even when both new passwords are invalid, and in that case the
            // mismatch check is skipped.
            errors.add(PasswordFieldError.InvalidPasswordError())
        }

        if (errors.isNotEmpty()) {
            // Appends to the errors already in state rather than replacing them, so each failed
            // submit adds fresh instances.
            mutableState.update { it.copy(errors = it.errors + errors) }
        }
        return errors.isEmpty()
    }

    private fun handleServerErrors(errorResponse: ErrorResponse) {
        val errors = mutableListOf<PasswordFieldError>()
        // Maps the server's property_path onto a field error that carries the server message; an
        // unknown path becomes a GeneralError without a message.
        when (errorResponse.property_path) {
            "password" -> {
                errors.add(PasswordFieldError.InvalidPasswordError(errorResponse.message))
            }
            "passwordToReplace" -> {
                errors.add(PasswordFieldError.OldPasswordRequiredError(errorResponse.message))
            }
            else -> {
                mutableErrorsFlow.update { current -> current + ChangePasswordEvent.GeneralError() }
            }
        }
        if (errors.isNotEmpty()) {
            mutableState.update { it.copy(errors = it.errors + errors) }
        }
    }

    fun updateCustomer(customer: Customer2) {
        mutableState.update { it.copy(initialUserEmail = customer.email) }
    }

    /**
     * Neither class is a data class, so remove compares by identity and needs the exact instance
     * taken from the list; only the first match is removed.
     */
    fun removeError(error: ChangePasswordEvent) {
        mutableErrorsFlow.update { current ->
            val mutableList = current.toMutableList()
            mutableList.remove(error)
            mutableList
        }
    }

    fun removeFieldError(error: PasswordFieldError) {
        mutableState.update {
            val mutableList = it.errors.toMutableList()
            mutableList.remove(error)
            it.copy(errors = mutableList)
        }
    }

    fun changePassword(
        oldPassword: String,
        newPassword: String,
        newPasswordConfirmation: String
    ) {
        if (!validatePasswords(oldPassword, newPassword, newPasswordConfirmation)) {
            return
        }
        // MutableStateFlow.update retries until its compare-and-set succeeds, so state changes
        // made from the IO thread do not overwrite each other.
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            // Display a loader ASAP
            incrementPendingCount()

            when (val result = accountRepository.changePassword(oldPassword, newPassword)) {
                is ApiResult.Success -> {
                    // Flag the password change as successful
                    mutableLoadingFlow.value = true
                    decrementPendingCount()
                }
                is ApiResult.Failure -> {
                    // Each response is handled in order: a non-empty property_path is routed to a
                    // field, otherwise a non-empty message becomes a GeneralError carrying that
                    // text, otherwise a GeneralError with no message is added.
                    result.errors.errorResponses.forEach {
                        when {
                            !it.property_path.isNullOrEmpty() -> {
                                handleServerErrors(it)
                            }
                            !it.message.isNullOrEmpty() -> {
                                val message = it.message
                                mutableErrorsFlow.update { current ->
                                    current + ChangePasswordEvent.GeneralError(
                                        message
                                    )
                                }
                            }
                            else -> {
                                mutableErrorsFlow.update { current -> current + ChangePasswordEvent.GeneralError() }
                            }
                        }
                    }
                    // Runs only after every response has been queued, so the loader stays visible
                    // until all errors are in place.
                    decrementPendingCount()
                }
            }
        }
    }
}
