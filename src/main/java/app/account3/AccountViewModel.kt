/*
 * Backs an account profile screen by fetching the customer and the saved addresses from
 * AccountDataSource and publishing them, with loading, error and dialog flags, through one
 * ProfileState flow. Construction starts both loads. Each load raises its own loading flag first
 * and lowers it on either outcome. A failed load sets displayError, and if an error with code 503
 * is present, it asks MaintenanceRepository whether the site is available and raises
 * siteInMaintenance when it is not. The screen resets the one-shot flags through the clear and
 * onMaintenanceShown methods.
 */
package app.account3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di2.SessionManager2
import com.lanlevio.lbo.base.ErrorResponseList
import com.salesforce.marketingcloud.MarketingCloudSdk
import app.util.IoDispatcherHolder
import app.events.LoadingEvent
import app.flag.Flag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import maintenance.MaintenanceRepository
import account.AccountManager
import app.checkout.model.Address2
import app.checkout.model.Customer2
import app.checkout.model.toSdkAddress
import account.repository.AccountDataSource
import app.result.ApiResult
import org.greenrobot.eventbus.EventBus

/**
 * Every repository call runs on coroutineDispatchers.ioDispatcher inside viewModelScope, so
 * pending work is cancelled when the ViewModel is cleared.
 */
class AccountViewModel(
    private val accountRepository: AccountDataSource,
    private val accountManager: AccountManager,
    private val maintenanceRepository: MaintenanceRepository,
    private val authenticationManager: SessionManager2,
    private val coroutineDispatchers: IoDispatcherHolder
) : ViewModel() {
    /**
     * All changes go through update with copy, which retries on contention, so the two loads
     * running at once cannot overwrite each other's fields.
     */
    private val mutableState = MutableStateFlow(ProfileState())
    val state: StateFlow<ProfileState> = mutableState

    private val mutableSiteInMaintenance = MutableStateFlow(false)
    val siteInMaintenance: StateFlow<Boolean> = mutableSiteInMaintenance

    /**
     * Only logout sets this to true, and nothing in this class sets it back.
     */
    private val mutableReturnToMain = MutableStateFlow(false)
    val returnToMain: StateFlow<Boolean> = mutableReturnToMain

    /**
     * Both loads are launched independently, so the customer and the addresses can arrive in
     * either order.
     */
    init {
        loadAccountInfo()
        loadAddresses()
    }

    /**
     * A Failure from the availability check is ignored and leaves siteInMaintenance unchanged.
     */
    private fun checkMaintenance() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            val result = maintenanceRepository.isSiteAvailable()
            when (result) {
                is ApiResult.Success -> {
                    // siteInMaintenance becomes true only when the site reports unavailable.
                    // onMaintenanceShown is the only place that sets it back to false.
                    if (result.data.not()) {
                        mutableSiteInMaintenance.value = true
                    }
                }

                is ApiResult.Failure -> {}
            }
        }
    }

    /**
     * Builds three lines of text from the push token, the device ID and appVersion, caches them in
     * technicalInformation and shows them at once.
     */
    private fun updateDeviceInfo(appVersion: String, sdk: MarketingCloudSdk) {
        val deviceInfo = "System Token : ${sdk.pushMessageManager.pushToken}\nDevice ID : ${sdk.registrationManager.deviceId}\nApp version : $appVersion"
        mutableState.update {
            it.copy(
                technicalInformation = deviceInfo,
                displayTechnicalInformation = true
            )
        }
    }

    private fun loadAccountInfo() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            mutableState.update {
                it.copy(isAccountLoading = true)
            }
            // On Failure the previously held customer is kept, and only the flags change.
            val result = accountRepository.getCustomer()
            when (result) {
                is ApiResult.Success -> {
                    mutableState.update {
                        it.copy(
                            isAccountLoading = false,
                            customer = result.data
                        )
                    }
                }

                is ApiResult.Failure -> {
                    mutableState.update {
                        it.copy(
                            isAccountLoading = false,
                            displayError = true
                        )
                    }
                    reportServiceUnavailable(result.errors)
                }
            }
        }
    }

    /**
     * A null list, or a list with no error coded 503, does nothing. A match starts
     * checkMaintenance in its own coroutine.
     */
    private fun reportServiceUnavailable(errorResponseList: ErrorResponseList?) {
        if (errorResponseList != null) {
            val error = errorResponseList.errorResponses.find { it.code == 503 }
            if (error != null) {
                checkMaintenance()
            }
        }
    }

    fun showTechnicalInformation() {
        // An empty text means the device info has not been fetched yet. The first call gets it
        // asynchronously through requestSdk, so the display flag turns on only when that callback
        // runs, and later calls reuse the cached text.
        if (state.value.technicalInformation.isEmpty()) {
            MarketingCloudSdk.requestSdk { sdk -> updateDeviceInfo("1.0.159", sdk) }
        } else {
            mutableState.update {
                it.copy(
                    displayTechnicalInformation = true
                )
            }
        }
    }

    fun loadAddresses() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            mutableState.update {
                it.copy(isAddressLoading = true)
            }
            val result = accountRepository.getAddresses()
            when (result) {
                is ApiResult.Success -> {
                    // For example, [A, B (default), C] becomes [B, A, C]. Only the first entry
                    // whose isDefault is true is moved, and if there is none the server order is
                    // kept.
                    val newList = result.data.toMutableList()
                    // Move the default address to the top of the list
                    if (newList.isNotEmpty()) {
                        val defaultIndex = newList.indexOfFirst { it.isDefault == true }
                        if (defaultIndex != -1) {
                            val defaultAddress = newList[defaultIndex]
                            newList.removeAt(defaultIndex)
                            newList.add(0, defaultAddress)
                        }
                    }

                    mutableState.update {
                        it.copy(
                            isAddressLoading = false,
                            addresses = newList
                        )
                    }
                }

                is ApiResult.Failure -> {
                    // On Failure the previously loaded addresses stay in the state.
                    mutableState.update {
                        it.copy(
                            isAddressLoading = false,
                            displayError = true
                        )
                    }
                    reportServiceUnavailable(result.errors)
                }
            }
        }
    }

    /**
     * Only hides the technical information; the cached text stays for the next
     * showTechnicalInformation call.
     */
    fun hideTechnicalInformation() {
        mutableState.update {
            it.copy(
                displayTechnicalInformation = false
            )
        }
    }

    fun logout() {
        // The session is ended before the Flag(false) event is posted and the main screen is
        // asked for.
        authenticationManager.logout()
        EventBus.getDefault().post(Flag(false))
        mutableReturnToMain.value = true
    }

    fun clearDefaultAddressChanged() {
        mutableState.update {
            it.copy(
                displayDefaultAddressChanged = false
            )
        }
    }

    fun clearError() {
        mutableState.update {
            it.copy(
                displayError = false
            )
        }
    }

    /**
     * Resetting to false is needed because a StateFlow does not emit a value equal to its current
     * one, so a later 503 could not raise the notice again otherwise.
     */
    fun onMaintenanceShown() {
        mutableSiteInMaintenance.value = false
    }

    /**
     * Replaces the customer in local state only, with no repository call.
     */
    fun selectCustomer(customer: Customer2) {
        mutableState.update {
            it.copy(
                customer = customer
            )
        }
    }

    fun setDefaultAddress(address: Address2, setAsDefault: Boolean) {
        // A false setAsDefault does nothing, so an address is never unset as default here.
        if (setAsDefault) {
            viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
                // The caller's Address2 object is changed in place before it is sent.
                address.isDefault = true
                val result = accountRepository.updateAddress(address)
                when (result) {
                    is ApiResult.Success -> {
                        // loadAddresses launches its own coroutine and is not awaited, so
                        // displayDefaultAddressChanged can turn true before the reordered list
                        // arrives.
                        accountManager.updateDefaultAddress(address.toSdkAddress())
                        loadAddresses()
                        // Tells EventBus subscribers that loading is done and that account data
                        // should be refreshed.
                        EventBus.getDefault().post(LoadingEvent(isLoading = false, updateAccount = true))
                        mutableState.update {
                            it.copy(
                                displayDefaultAddressChanged = true
                            )
                        }

                    }

                    is ApiResult.Failure -> {
                        // The list is reloaded on Failure too, so the screen shows whatever the
                        // server now holds.
                        loadAddresses()
                        mutableState.update {
                            it.copy(
                                displayError = true
                            )
                        }
                    }
                }
            }
        }
    }
}
