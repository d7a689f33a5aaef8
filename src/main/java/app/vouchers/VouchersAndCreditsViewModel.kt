/*
 * Fetches vouchers once on creation on the IO dispatcher and publishes the outcome as read-only
 * state. Success keeps only valid credit notes and vouchers; failure raises an error flag that
 * stays until dismissError clears it.
 */
package app.vouchers

import account.repository.AccountDataSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ApiResult
import app.util.IoDispatcherHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VouchersAndCreditsViewModel(
  private val accountRepository: AccountDataSource,
  private val coroutineDispatchers: IoDispatcherHolder,
) : ViewModel() {

  private val mutableState = MutableStateFlow(VouchersAndCreditsState())
  /**
   * Read-only view of mutableState for the UI to collect.
   */
  val state = mutableState as StateFlow<VouchersAndCreditsState>

  init {
    loadVouchersAndCredits()
  }

  private fun loadVouchersAndCredits() {
    viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
      // update applies each change atomically to the latest state, so it works off the main
      // thread.
      mutableState.update { it.copy(isLoading = true) }
      when (val result = accountRepository.getVouchers()) {
        is ApiResult.Success -> {
          mutableState.update {
            it.copy(
              isLoading = false,
              creditNotes = result.data.creditNotes.filter { creditNote -> creditNote.isValid },
              discountVouchers = result.data.discountVouchers.filter { voucher -> voucher.isValid },
            )
          }
        }
        is ApiResult.Failure -> {
          // Lists stay untouched, so after the single load they remain empty.
          mutableState.update { it.copy(isLoading = false, displayError = true) }
        }
      }
    }
  }

  fun dismissError() {
    mutableState.update { it.copy(displayError = false) }
  }
}
