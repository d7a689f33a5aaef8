/*
 * Keeps the address-change screen's state in a StateFlow. Construction starts loading the
 * account's addresses on the IO dispatcher, and the public methods change the list or the
 * selection. addAddress, selectAddress and updateAddress each push the chosen address to
 * AccountManager before they update state, while selectAddressIfNone only sets a default id in
 * state. Labels are fetched from Translator the first time strings is read.
 */
package checkout.addresschange

import account.AccountManager
import account.repository.AccountDataSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.model.Address2 as Address
import app.checkout.model.toSdkAddress
import app.result.ApiResult
import app.translation.Translator
import app.util.IoDispatcherHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class CheckoutAddressChangeViewModel(
    private val accountRepository: AccountDataSource,
    private val translationManager: Translator,
    private val accountManager: AccountManager,
    private val coroutineDispatchers: IoDispatcherHolder,
) : ViewModel() {
    /**
     * Only this class writes the state; the UI reads it through the read-only state view.
     */
    private val mutableState = MutableStateFlow(CheckoutAddressChangeState())
    val state: StateFlow<CheckoutAddressChangeState> = mutableState

    /**
     * Lazy, so the translation lookups happen on first access rather than at construction.
     */
    val strings by lazy {
        CheckoutAddressChangeStrings(
            title = translationManager.getTranslation("checkout.step_2.address.title"),
            returnButtonDescription = translationManager.getTranslation("contact_form.contact_reason_menu.return"),
            addButton = translationManager.getTranslation("checkout.step_2.address.buttons.add"),
            savedAddressesTitle = translationManager.getTranslation("checkout.step_2.address.saved"),
            updateButton = translationManager.getTranslation("account.buttons.edit"),
            validateButton = translationManager.getTranslation("checkout.step_2.address.buttons.done"),
        )
    }

    init {
        loadAddresses()
    }

    /**
     * Loads the account's saved addresses into the state.
     */
    private fun loadAddresses() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            // The flag is set inside the coroutine, so it becomes true only once the IO dispatcher
            // runs the block.
            mutableState.update { it.copy(isLoading = true) }
            when (val result = accountRepository.getAddresses()) {
                is ApiResult.Success -> {
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            addresses = result.data,
                        )
                    }
                }
                is ApiResult.Failure -> {
                    // On failure the address list is left as it was, and only the loading flag is
                    // cleared.
                    mutableState.update { it.copy(isLoading = false) }
                }
            }
        }
    }

    fun addAddress(address: Address) {
        accountManager.setAddress(address.toSdkAddress())
        mutableState.update {
            // New addresses go first: with [A, B], adding C gives [C, A, B] and selects C's id.
            val newAddresses = it.addresses.toMutableList().apply { add(0, address) }
            it.copy(addresses = newAddresses, selectedAddressId = address.id)
        }
    }

    fun selectAddress(address: Address) {
        accountManager.setAddress(address.toSdkAddress())
        mutableState.update { it.copy(selectedAddressId = address.id) }
    }

    fun selectAddressIfNone(addressId: Long) {
        // Never overrides an existing choice: if selectedAddressId is 5, calling this with 7
        // changes nothing.
        if (state.value.selectedAddressId == null) {
            mutableState.update { it.copy(selectedAddressId = addressId) }
        }
    }

    fun updateAddress(address: Address) {
        accountManager.setAddress(address.toSdkAddress())
        mutableState.update {
            val newAddresses = it.addresses.toMutableList()
            // An address with a null id matches no entry, so the list is kept and the selection is
            // set to null.
            val index = newAddresses.indexOfFirst { it.id != null && it.id == address.id }
            if (index != -1) {
                newAddresses[index] = address
            }
            it.copy(addresses = newAddresses, selectedAddressId = address.id)
        }
    }
}
