/*
 * Drives an address create or edit form. It loads the country list on construction, keeps the
 * form's UI state in StateFlows, checks submitted fields locally, and then creates, updates or
 * deletes the address through the account repository on the IO dispatcher. initForm is expected to
 * run before submitAddress: it sets currentAddress, which chooses between create and update, and
 * displayUserInfo, which chooses whether names come from the form or from the logged-in customer.
 * Failures go to two places: field-level FormError values inside formState, and screen-level
 * AddressError values in errors. Background loads share loadingCount, which each one increments
 * before its request and decrements on both outcomes.
 */
package address.form

import account.repository.AccountDataSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.AccountManager
import app.checkout.model.Address2
import app.checkout.model.CmsPageContent
import app.checkout.model.Country2
import app.checkout.model.Gender
import app.checkout.model.fromCode
import app.checkout.model.toSdkAddress
import country.CountryRepository
import app.customer.CustomerNameSource
import app.di2.SessionManager2
import feature.FeatureFlags
import app.newsletter.NewsletterRepository
import app.place.data.PlaceRepository
import app.result.ApiResult
import app.util.IoDispatcherHolder
import cms.CmsRepository
import com.lanlevio.lbo.base.Callback
import com.lanlevio.lbo.base.ErrorResponse
import com.lanlevio.lbo.base.ErrorResponseList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import maintenance.MaintenanceRepository
import store.StoreRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AddressFormViewModel(
    private val accountRepository: AccountDataSource,
    private val accountManager: AccountManager,
    private val maintenanceRepository: MaintenanceRepository,
    private val countryRepository: CountryRepository,
    private val cmsRepository: CmsRepository,
    private val newsletterRepository: NewsletterRepository,
    private val storeRepository: StoreRepository,
    private val placeRepository: PlaceRepository,
    private val authenticationManager: SessionManager2,
    private val featuresActivationManager: FeatureFlags,
    private val customerManager: CustomerNameSource,
    private val coroutineDispatchers: IoDispatcherHolder,
) : ViewModel() {

    /**
     * The address being edited, set only by initForm. When it is null, submitAddress creates a new
     * address and deleteAddress does nothing.
     */
    private var currentAddress: Address2? = null
    /**
     * Keeps the latest place search so that a new query can cancel the previous one before stale
     * results overwrite the suggestions.
     */
    private var searchJob: Job? = null

    private val mutableFormState = MutableStateFlow(AddressFormState())
    val formState: StateFlow<AddressFormState> = mutableFormState

    /**
     * Set to true only after a successful delete, and never set back to false in this class.
     */
    private val mutableDeleting = MutableStateFlow(false)
    val deleting: StateFlow<Boolean> = mutableDeleting

    /**
     * On create this receives the address returned by the server, including any server-side
     * fields. On update it receives the locally built address that was submitted.
     */
    private val mutableSavedAddress = MutableStateFlow<Address2?>(null)
    val savedAddress: StateFlow<Address2?> = mutableSavedAddress

    private val mutableTerms = MutableStateFlow<CmsPageContent?>(null)
    val terms: StateFlow<CmsPageContent?> = mutableTerms

    /**
     * Screen-level errors. Entries are appended, so equal entries can pile up, and removeError
     * drops only the first entry equal to its argument.
     */
    private val mutableErrors = MutableStateFlow<List<AddressError>>(emptyList())
    val errors: StateFlow<List<AddressError>> = mutableErrors

    init {
        // Runs concurrently with initForm. Both loadCountries and initForm keep an existing
        // selectedCountry, so whichever one sets it first wins.
        loadCountries()
    }

    /**
     * An empty query, or no selected country, clears the suggestions at once. A failed search
     * leaves the previous suggestions in place. For example, typing "ru" and then "rue" cancels
     * the "ru" job before it can publish its results.
     */
    fun searchAddress(query: String) {
        searchJob?.cancel()
        val state = formState.value
        val country = state.selectedCountry
        if (query.isEmpty() || country == null) {
            mutableFormState.update { it.copy(addressSuggestions = emptyList()) }
        } else {
            searchJob = viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
                // The country is read once before launch, so changing the country mid-search does
                // not affect a request already in flight.
                when (val result = placeRepository.searchPlaces(query, country.isoCode)) {
                    is ApiResult.Success -> mutableFormState.update { it.copy(addressSuggestions = result.data) }
                    is ApiResult.Failure -> Unit
                }
            }
        }
    }

    fun selectCountry(country: Country2) {
        // Picking any country clears every CountryError in the list, not just the first one.
        mutableFormState.update { state ->
            state.copy(
                selectedCountry = country,
                errors = state.errors.filterNot { it is FormError.CountryError }
            )
        }
    }

    fun clearTerms() {
        mutableTerms.value = null
    }

    fun removeError(error: AddressError) {
        mutableErrors.update { it - error }
    }

    fun resetState() {
        // Clears only the autocompleted place. Every other form field and error is kept.
        mutableFormState.update { it.copy(selectedPlace = null) }
    }

    fun removeFieldError(error: FormError) {
        // List minus removes only the first entry equal to error, so duplicates added by repeated
        // submits stay until each one is removed.
        mutableFormState.update { it.copy(errors = it.errors - error) }
    }

    fun submitAddress(
        civility: Gender,
        lastName: String,
        firstName: String,
        street: String,
        details: String,
        zipCode: String,
        city: String,
        phoneNumber: String,
        isDefault: Boolean,
        isNewsletterSubscribed: Boolean
    ) {
        // The typed civility and names are used only when displayUserInfo is true. Otherwise they
        // come from the current customer, and a missing customer or an unmapped civility code
        // leaves a null.
        val state = formState.value
        var currentCivility: Gender? = civility
        var currentLastName: String? = lastName
        var currentFirstName: String? = firstName
        val country = state.selectedCountry
        if (!state.displayUserInfo) {
            currentCivility = customerManager.customer?.let { it.civility.fromCode() }
            currentLastName = customerManager.customer?.lastName
            currentFirstName = customerManager.customer?.firstName
        }

        // A null identity field stops the submit with one generic message, before any field
        // validation runs.
        if (currentCivility == null || currentLastName == null || currentFirstName == null) {
            mutableErrors.update { it + AddressError.MessageError() }
            return
        }

        // Adds field errors to formState and returns false if any required field is empty. In that
        // case no network call is made.
        val isFormValid = validateAddress(
            state.displayUserInfo,
            currentLastName,
            currentFirstName,
            street,
            zipCode,
            city,
            country,
            phoneNumber
        )
        if (isFormValid) {
            // country is non-null here because validateAddress returns false whenever it is null.
            // Reusing currentAddress's id lets the server match the address it is updating.
            val address = Address2(
                id = currentAddress?.id,
                civility = currentCivility,
                lastName = currentLastName,
                firstName = currentFirstName,
                country = country!!,
                street = street,
                details = details,
                zipCode = zipCode,
                city = city,
                phoneNumber = phoneNumber,
                isDefault = isDefault
            )
            if (currentAddress == null) {
                createAddress(address, isNewsletterSubscribed)
            } else {
                updateAddress(address)
            }
        }
    }

    /**
     * Does nothing when there is no current address or when that address has no id.
     */
    fun deleteAddress() {
        currentAddress?.id?.let {
            viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
                // deleteLoading is cleared on both outcomes. Only success sets deleting, and a
                // failure shows a generic error.
                mutableFormState.update { state -> state.copy(deleteLoading = true) }
                when (val result = accountRepository.deleteAddress(it)) {
                    is ApiResult.Success -> {
                        mutableDeleting.value = true
                        mutableFormState.update { state -> state.copy(deleteLoading = false) }
                    }

                    is ApiResult.Failure -> {
                        showGeneralError(result.errors)
                        mutableFormState.update { state -> state.copy(deleteLoading = false) }
                    }
                }
            }
        }
    }

    /**
     * Fills the form from a chosen suggestion. A non-empty zip code or city clears the matching
     * field errors. For example, a place with a zip code but an empty city clears ZipCodeError
     * entries and keeps CityError entries.
     */
    fun fetchPlace(placeId: String) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            incrementLoadingCount()
            when (val result = placeRepository.fetchPlace(placeId)) {
                is ApiResult.Success -> {
                    val place = result.data
                    // Success with null data leaves the state untouched but still decrements the
                    // loading count.
                    if (place != null) {
                        mutableFormState.update {
                            var errors = it.errors
                            if (place.zipCode.isNotEmpty()) {
                                errors = errors.filterNot { error -> error is FormError.ZipCodeError }
                            }
                            if (place.city.isNotEmpty()) {
                                errors = errors.filterNot { error -> error is FormError.CityError }
                            }
                            it.copy(
                                selectedPlace = place,
                                errors = errors
                            )
                        }
                    }
                    // Decremented on every path, so the counter returns to its previous value
                    // whatever the result.
                    decrementLoadingCount()
                }

                is ApiResult.Failure -> {
                    decrementLoadingCount()
                }
            }
        }
    }

    fun initForm(
        isFromAccount: Boolean,
        isFromCart: Boolean,
        isDefaultAddress: Boolean,
        initialAddress: Address2?,
        isDeleteEnabled: Boolean
    ) {
        currentAddress = initialAddress
        // Names are shown only when the form is opened from neither the account nor the cart flow.
        // Defaulting is forced on in either of those flows or when isDefaultAddress is set;
        // otherwise it follows the initial address. For example, a new address with every flag
        // false starts not default. Delete is shown only for an existing address when deletion is
        // enabled.
        mutableFormState.update { state ->
            state.copy(
                displayUserInfo = !isFromAccount && !isFromCart,
                initialAddress = initialAddress,
                initialDefaultAddress = if (isFromAccount || isFromCart || isDefaultAddress) {
                    true
                } else {
                    initialAddress?.isDefault ?: false
                },
                selectedCountry = state.selectedCountry ?: initialAddress?.country,
                displayCreateAccountInfo = isFromAccount,
                displayDelete = initialAddress != null && isDeleteEnabled
            )
        }
    }

    fun loadTerms() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            incrementLoadingCount()
            // Loads the CMS page by its key and publishes it for the screen. clearTerms removes it
            // again.
            when (val result = cmsRepository.getPageByKey("cgv")) {
                is ApiResult.Success -> {
                    mutableTerms.value = result.data
                    decrementLoadingCount()
                }

                is ApiResult.Failure -> {
                    showGeneralError(result.errors)
                    decrementLoadingCount()
                }
            }
        }
    }

    private fun loadCountries() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            incrementLoadingCount()
            // Keeps any country already selected. It picks a default only when none is set, for
            // instance when initForm had no initial address.
            when (val result = countryRepository.getCountries()) {
                is ApiResult.Success -> {
                    val countries = result.data
                    mutableFormState.update {
                        it.copy(
                            countries = countries,
                            selectedCountry = it.selectedCountry ?: findDefaultCountry(countries)
                        )
                    }
                    decrementLoadingCount()
                }

                is ApiResult.Failure -> {
                    showGeneralError(result.errors)
                    decrementLoadingCount()
                }
            }
        }
    }

    /**
     * Maps a server property path to the matching field error. An unknown path adds only a generic
     * screen message, and the server's message is dropped.
     */
    private fun applyFieldError(fieldErrorResponse: ErrorResponse) {
        val errors = mutableListOf<FormError>()

        when (fieldErrorResponse.property_path) {
            "lastName" -> errors.add(FormError.LastNameError(fieldErrorResponse.message))
            "phoneNumber" -> errors.add(FormError.PhoneNumberError(fieldErrorResponse.message))
            "street" -> errors.add(FormError.StreetError(fieldErrorResponse.message))
            "zipCode" -> errors.add(FormError.ZipCodeError(fieldErrorResponse.message))
            "city" -> errors.add(FormError.CityError(fieldErrorResponse.message))
            "firstName" -> errors.add(FormError.FirstNameError(fieldErrorResponse.message))
            else -> mutableErrors.update { it + AddressError.MessageError() }
        }

        // Field errors are appended to the existing list, never replacing it.
        if (errors.isNotEmpty()) {
            mutableFormState.update {
                it.copy(errors = it.errors + errors)
            }
        }
    }

    /**
     * For each response the first matching rule applies: property path, then message, then code
     * 503, then generic. A 503 that carries a message therefore shows that message and never
     * checks maintenance.
     */
    private fun applyServerErrors(errorResponseList: ErrorResponseList?) {
        errorResponseList?.errorResponses?.forEach {
            if (!it.property_path.isNullOrEmpty()) {
                applyFieldError(it)
            } else if (!it.message.isNullOrEmpty()) {
                // The server's own text is shown when it has no property path.
                mutableErrors.update { errors -> errors + AddressError.MessageError(it.message) }
            } else if (it.code == 503) {
                checkMaintenance()
            } else {
                mutableErrors.update { errors -> errors + AddressError.MessageError() }
            }
        }
    }

    /**
     * Always appends one generic message, even when a 503 also starts the maintenance check. A
     * null list still yields the generic message.
     */
    private fun showGeneralError(errorResponseList: ErrorResponseList?) {
        errorResponseList?.let {
            if (it.errorResponses.any { response -> response.code == 503 }) {
                checkMaintenance()
            }
        }
        mutableErrors.update { it + AddressError.MessageError() }
    }

    /**
     * Collects every failing field at once instead of stopping at the first. Names are checked
     * only when they are shown in the form.
     */
    private fun validateAddress(
        displayUserName: Boolean,
        lastName: String?,
        firstName: String?,
        street: String,
        zipCode: String,
        city: String,
        country: Country2?,
        phone: String
    ): Boolean {
        val errors: MutableList<FormError> = arrayListOf()

        if (displayUserName) {
            if (lastName.isNullOrEmpty()) {
                errors.add(FormError.LastNameError())
            }

            if (firstName.isNullOrEmpty()) {
                errors.add(FormError.FirstNameError())
            }
        }

        if (street.isEmpty()) {
            errors.add(FormError.StreetError())
        }

        if (zipCode.isEmpty()) {
            errors.add(FormError.ZipCodeError())
        }

        if (city.isEmpty()) {
            errors.add(FormError.CityError())
        }

        if (country == null) {
            errors.add(FormError.CountryError())
        }

        if (phone.isEmpty()) {
            errors.add(FormError.PhoneNumberError())
        }

        // A failed check adds to the earlier errors rather than replacing them.
        if (errors.isNotEmpty()) {
            mutableFormState.update {
                it.copy(errors = it.errors + errors)
            }
            return false
        }
        return true
    }

    private fun createAddress(address: Address2, subscribeNewsletter: Boolean) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            // createLoading is cleared on both outcomes. savedAddress is published only after the
            // token refresh has finished.
            mutableFormState.update { it.copy(createLoading = true) }
            when (val result = accountRepository.createAddress(address)) {
                is ApiResult.Success -> {
                    val addressResponse = result.data
                    // isDefault is compared with true because it is nullable, so a null counts as
                    // not default and the address is not added to accountManager.
                    if (addressResponse.isDefault == true) {
                        accountManager.addAddress(addressResponse.toSdkAddress())
                    }
                    if (subscribeNewsletter) {
                        // The subscribe call runs only if the customer has an email. Its outcome
                        // is not checked and does not block saving.
                        customerManager.customer?.email?.let { email ->
                            newsletterRepository.subscribe(email)
                        }
                    }
                    // Suspends until the refresh callback fires, on success or failure, before
                    // savedAddress is emitted.
                    ensureAuthenticated()

                    mutableSavedAddress.value = addressResponse
                    mutableFormState.update { it.copy(createLoading = false) }
                }

                is ApiResult.Failure -> {
                    applyServerErrors(result.errors)
                    mutableFormState.update { it.copy(createLoading = false) }
                }
            }
        }
    }

    private fun updateAddress(address: Address2) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            // updateLoading is cleared after either branch, including after server errors have
            // been applied.
            mutableFormState.update { it.copy(updateLoading = true) }
            when (val result = accountRepository.updateAddress(address)) {
                is ApiResult.Success -> {
                    ensureAuthenticated()
                    mutableSavedAddress.value = address
                }

                is ApiResult.Failure -> applyServerErrors(result.errors)
            }
            mutableFormState.update { it.copy(updateLoading = false) }
        }
    }

    /**
     * Adds SiteInMaintenanceError only when the availability call succeeds and reports false. A
     * failed call adds nothing and only balances the loading count.
     */
    private fun checkMaintenance() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            incrementLoadingCount()
            when (val result = maintenanceRepository.isSiteAvailable()) {
                is ApiResult.Success -> {
                    if (!result.data) {
                        mutableErrors.update { it + AddressError.SiteInMaintenanceError }
                    }
                    decrementLoadingCount()
                }

                is ApiResult.Failure -> decrementLoadingCount()
            }
        }
    }

    // Prefers the store's country when international mode is on, otherwise falls back to France.
    private fun findDefaultCountry(countries: List<Country2>?): Country2? {
        if (featuresActivationManager.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL)) {
            storeRepository.getStore()?.let { store ->
                countries?.firstOrNull { it.isoCode == store.countryCode }?.let { return it }
            }
        }
        return countries?.firstOrNull { it.isoCode == "FR" }
    }

    // Refreshes the session and resumes whether the refresh succeeds or fails.
    private suspend fun ensureAuthenticated() = suspendCoroutine<Unit> { cont ->
        authenticationManager.refreshToken(object : Callback<Boolean> {

            override fun ok(responseObject: Boolean) {
                cont.resume(Unit)
            }

            override fun nok(errorResponseList: ErrorResponseList) {
                cont.resume(Unit)
            }
        })
    }

    /**
     * update retries its compare-and-set, so concurrent loads cannot lose an increment. For
     * example, countries and terms loading together raise the count to 2, and it returns to 0 once
     * both finish.
     */
    private fun incrementLoadingCount() {
        mutableFormState.update { state ->
            state.copy(
                loadingCount = state.loadingCount + 1
            )
        }
    }

    /**
     * Must be paired with each increment on every result branch, or the count never returns to
     * zero.
     */
    private fun decrementLoadingCount() {
        mutableFormState.update { state ->
            state.copy(
                loadingCount = state.loadingCount - 1
            )
        }
    }
}
