package accountdeletion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account2.DeleteAccountUseCase
import app.translation.Translator
import app.util.IoDispatcherHolder
import app.util.toErrorPair
import com.lanlevio.lbo.accountdeletion.ui.AccountDeletionAction
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger

/**
 * This class is responsible for managing the logic of the account deletion screen
 * @see [AccountDeletionState] : for more information about displayed data
 */
class AccountDeletionViewModel(
    private val accountDeletionRemoteService: DeleteAccountUseCase,
    private val coroutineDispatchers: IoDispatcherHolder,
    private val translationManager: Translator,
) : ViewModel() {

    /**
     * Used as the source of truth for managing the screen state
     */
    val state: MutableStateFlow<AccountDeletionState> = MutableStateFlow(AccountDeletionState())

    /**
     * Request the API to delete current user account
     */
    private fun requestDeletion() {
        // Loading is set before the coroutine starts, so the UI shows it even while the request
        // waits for the IO dispatcher.
        state.update { currentState ->
            currentState.copy(
                isLoading = true
            )
        }

        // Launched in viewModelScope, so the work is cancelled when this ViewModel is cleared.
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            // request used to delete the account
            val subscription = accountDeletionRemoteService.deleteAccount().subscribe(
                // called when the deletion has been successful
                { _ ->
                    Logger.debug("deletion successful")
                    // update retries if the state changed meanwhile, so fields set concurrently,
                    // such as a cleared error, are kept.
                    state.update { currentState ->
                        currentState.copy(
                            isLoading = false,
                            isDeletionSuccessful = true
                        )
                    }
                },
                // called when the deletion has raised an exception
                { error ->
                    Logger.error(error.toErrorPair().second ?: translationManager.translate("global.error"))
                    // The UI always gets the generic translated message; the detailed error text
                    // only goes to the log.
                    state.update { currentState ->
                        currentState.copy(
                            isLoading = false,
                            error = translationManager.translate("global.error"),
                            isDeletionSuccessful = false
                        )
                    }
                }
            )
            try {
                awaitCancellation()
            } finally {
                subscription.dispose()
            }
        }
    }

    /**
     * Called when closing the confirmation dialog in case of error
     */
    private fun hideConfirmation() {
        // Only the error is cleared; loading and success flags keep their values.
        state.update { currentState ->
            currentState.copy(
                error = null
            )
        }
    }

    /**
     * Handle the various actions from the UI
     * @param event: Action that was triggered by the UI
     */
    fun onEvent(event: AccountDeletionAction) {
        // Each Delete event starts its own request, whether or not one is already loading.
        when(event) {
            is AccountDeletionAction.Delete -> requestDeletion()
            is AccountDeletionAction.ErrorDismissed -> hideConfirmation()
        }
    }
}
