package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.checkout.model.StoreUi
import app.di2.SessionManager2
import feature.FeatureFlags
import app.newsletter.NewsletterRepository
import app.result.ApiResult
import app.util.IoDispatcherHolder
import account.repository.AccountDataSource
import com.lanlevio.lbo.base.ErrorResponseList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import maintenance.MaintenanceRepository
import store.StoreRepository

/**
 * ViewModel of the settings screen.
 *
 * @param authenticationManager An instance of [SessionManager2] for managing authentication.
 * @param featuresActivationManager An instance of [FeatureFlags] for managing feature flags.
 * @param trackingManager An instance of [AnalyticsTracker] for managing analytics tracking.
 * @param accountRepository An instance of [AccountDataSource] for managing account data.
 * @param newsletterRepository An instance of [NewsletterRepository] for managing newsletter subscriptions.
 * @param storeRepository An instance of [StoreRepository] for managing stores.
 * @param maintenanceRepository An instance of [MaintenanceRepository] for managing maintenance state.
 * @param coroutineDispatchers An instance of [IoDispatcherHolder] for managing coroutine dispatchers.
 */
class PurchaseViewModel (
    authenticationManager: SessionManager2,
    private val featuresActivationManager: FeatureFlags,
    private val trackingManager: AnalyticsTracker,
    private val accountRepository: AccountDataSource,
    private val newsletterRepository: NewsletterRepository,
    private val storeRepository: StoreRepository,
    private val maintenanceRepository: MaintenanceRepository,
    private val coroutineDispatchers: IoDispatcherHolder
) : ViewModel() {
    /**
     * Customer identifier used by the newsletter requests.
     */
    private var sessionToken: String? = null

    /**
     * Private mutable state flow of the current settings state.
     */
    private val mutableState = MutableStateFlow(SettingsState())

    /**
     * State of the settings screen.
     */
    val state: StateFlow<SettingsState> = mutableState

    /**
     * Private mutable state flow, set after a successful newsletter subscription change.
     */
    private val mutableLoading = MutableStateFlow(false)

    /**
     * True after the newsletter subscription was changed successfully, until [hideLoading] is called.
     */
    val loading: StateFlow<Boolean> = mutableLoading

    /**
     * Private mutable state flow of the stores offered for selection.
     */
    private val mutableSubscriptions = MutableStateFlow<List<StoreUi>?>(null)

    /**
     * Stores offered for selection, or null when there is nothing to show.
     */
    val subscriptions: StateFlow<List<StoreUi>?> = mutableSubscriptions

    /**
     * Private mutable flow of the errors to display; each change replaces the whole list instead
     * of mutating it.
     */
    private val mutableErrors = MutableStateFlow<List<SettingsError>>(listOf())

    /**
     * Errors to be displayed.
     */
    val errors: StateFlow<List<SettingsError>> = mutableErrors

    init {
        if (authenticationManager.isLoggedIn()) {
            fetchAccount()
        }
        initFeatures()
    }

    /**
     * Fetches the account data from the server.
     *
     * This function is called when the user is logged in.
     */
    private fun fetchAccount() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            incrementPending()
            when (val account = accountRepository.getCustomer()) {
                is ApiResult.Success -> {
                    // Stored before fetchNewsletter, which reads sessionToken and hides the
                    // newsletter when it is null.
                    sessionToken = account.data.email

                    fetchNewsletter()
                    decrementPending()
                }
                is ApiResult.Failure -> {
                    // Without account data the newsletter cannot be queried, so it is hidden
                    // rather than left in its previous state.
                    mutableState.update { it.copy(displayNewsletter = false) }
                    handleErrorResponse(account.errors)
                    decrementPending()
                }
            }
        }
    }

    /**
     * Handles the error response from the server.
     *
     * @param errorResponseList The error response from the server.
     */
    private fun handleErrorResponse(errorResponseList: ErrorResponseList?) {
        // A null list, as passed by toggleSubscription when there is no token, skips the
        // maintenance check.
        errorResponseList?.let {
            // 503: the service is unavailable, check whether the site is in maintenance
            if (it.errorResponses.any { errorResponse -> errorResponse.code == 503 }) {
                fetchMaintenanceStatus()
            }
        }

        // GenericError is appended in every case, even for a null list or a 503, so a maintenance
        // error is shown in addition to it, not instead of it.
        appendError(SettingsError.GenericError)
    }

    /**
     * Decrements the number of ongoing loading operations.
     */
    private fun decrementPending() {
        // Every coroutine that calls incrementPending calls this once in each result branch, so
        // loadings counts requests still in flight.
        mutableState.update { it.copy(loadings = it.loadings - 1) }
    }


    /**
     * Increments the number of ongoing loading operations.
     */
    private fun incrementPending() {
        mutableState.update { it.copy(loadings = it.loadings + 1) }
    }

    /**
     * Initializes feature flags.
     *
     * If the international feature is not available, the country selector is not selectable.
     */
    private fun initFeatures() {
        if (!featuresActivationManager.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL)) {
            mutableState.update { it.copy(isCountrySelectable = false) }
        } else {
            // Called with false at start-up: selectability and the selected country are refreshed,
            // but no list is offered and no store error is shown.
            loadStore(isSelectable = false)
        }
    }

    /**
     * Fetches the newsletter data from the server.
     *
     * If the session token is not available, the newsletter is not displayed.
     */
    private fun fetchNewsletter() {
        // The early return skips the request entirely, so the pending counter is not touched.
        val token = sessionToken ?: run {
            mutableState.update { it.copy(displayNewsletter = false) }
            return
        }

        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            incrementPending()
            when (val newsletter = newsletterRepository.isSubscribed(token)) {
                is ApiResult.Success -> {
                    mutableState.update {
                        it.copy(
                            displayNewsletter = true,
                            newsletterSubscribed = newsletter.data
                        )
                    }
                    decrementPending()
                }
                is ApiResult.Failure -> {
                    mutableState.update { it.copy(displayNewsletter = false) }
                    handleErrorResponse(newsletter.errors)
                    decrementPending()
                }
            }
        }
    }

    /**
     * Fetches the maintenance status from the server.
     *
     * If the site is in maintenance, an error is displayed.
     */
    private fun fetchMaintenanceStatus() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            incrementPending()
            when (val isSiteAvailable = maintenanceRepository.isSiteAvailable()) {
                is ApiResult.Success -> {
                    if (!isSiteAvailable.data) {
                        appendError(SettingsError.SiteInMaintenanceError)
                    }
                    decrementPending()
                }
                is ApiResult.Failure -> {
                    // No error is added here: the caller has already appended GenericError.
                    decrementPending()
                }
            }
        }
    }

    /**
     * Updates the store state.
     *
     * The selected country is updated with the current store.
     */
    private fun updateStoreState() {
        mutableState.update { it.copy(selectedCountry = storeRepository.getStore()) }
    }

    /**
     * Appends an error to the list of errors.
     *
     * @param error The error to append.
     */
    private fun appendError(error: SettingsError) {
        // A new list is assigned so the existing value is never modified. Duplicates are kept, so
        // the same error can appear twice.
        mutableErrors.update { current ->
            current.toMutableList().apply {
                add(error)
            }
        }
    }

    /**
     * Refreshes the stores from the server.
     *
     * The country is selectable only when more than one store is available.
     *
     * @param isSelectable If true, the stores are offered for selection, or an error is shown.
     */
    fun loadStore(isSelectable: Boolean) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            incrementPending()
            when (val response = storeRepository.refreshStores()) {
                is ApiResult.Success -> {
                    updateStoreState()
                    // Selectable only with at least two stores, e.g. 1 store gives false and 3
                    // stores give true.
                    mutableState.update { it.copy(isCountrySelectable = response.data.size > 1) }
                    if (isSelectable) {
                        if (response.data.size > 1) {
                            // Only non-null when the user asked to select and there is a real
                            // choice; cleared again by clearSubscriptions.
                            mutableSubscriptions.value = response.data
                        } else {
                            appendError(SettingsError.SingleStoreError)
                        }
                    }
                    decrementPending()
                }
                is ApiResult.Failure -> {
                    mutableState.update { it.copy(isCountrySelectable = false) }
                    if (isSelectable) {
                        // Errors are reported only for an explicit user request, never for the
                        // start-up refresh.
                        appendError(SettingsError.GetStoresError)
                    }
                    decrementPending()
                }
            }
        }
    }

    /**
     * Removes only the first occurrence of the error; an error not in the list leaves it
     * unchanged.
     */
    fun removeError(error: SettingsError) {
        mutableErrors.update { errors -> errors.toMutableList().apply { remove(error) } }
    }

    /**
     * Hides the loading state.
     */
    fun hideLoading() {
        mutableLoading.value = false
    }

    /**
     * Sets the notifications enabled state.
     * @param enabled The new enabled state.
     */
    fun setEnabled(enabled: Boolean) {
        mutableState.update { it.copy(notificationsEnabled = enabled) }
    }

    /**
     * Clears the subscriptions.
     */
    fun clearSubscriptions() {
        mutableSubscriptions.value = null
    }

    /**
     * Toggles the subscription state.
     *
     * @param value The new subscription state.
     */
    fun toggleSubscription(value: Boolean) {
        val token = sessionToken ?: run {
            // With no customer identifier, only GenericError is shown and no request is made.
            handleErrorResponse(null)
            return
        }

         viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            incrementPending()
            when (val subscribed = if (value) {
                newsletterRepository.subscribe(token)
            } else {
                newsletterRepository.unsubscribe(token)
            }) {
                is ApiResult.Success -> {
                    if (value) {
                        // The tracking event depends on the direction of the change and is sent
                        // only after the server accepted it.
                        trackingManager.onStart()
                    } else {
                        trackingManager.onDismiss()
                    }
                    mutableState.update { it.copy(newsletterSubscribed = value) }
                    // Set only on success; it stays true until hideLoading is called.
                    mutableLoading.value = true
                    decrementPending()
                }
                is ApiResult.Failure -> {
                    // Sets the flag to the opposite of the requested value, reverting the toggle
                    // the user just changed.
                    mutableState.update { it.copy(newsletterSubscribed = !value) }
                    handleErrorResponse(subscribed.errors)
                    decrementPending()
                }
            }
        }
    }
}
