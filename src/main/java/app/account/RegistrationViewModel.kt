/*
 * Drives an account-creation form. Fields are checked locally, a customer record is sent to the
 * account repository, and each server error becomes a field-specific or general FormError. The
 * screen observes one immutable CreateAccountState, and every change replaces it through
 * mutableState.update, so writes from coroutines on the IO dispatcher are applied atomically. The
 * terms page is loaded from the CMS on demand and cached in that state.
 */
package app.account

import account.repository.AccountDataSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.checkout.model.Customer2 as Customer
import app.checkout.model.Gender
import app.result.ApiResult
import app.util.IoDispatcherHolder
import app.util.PasswordValidator
import cms.CmsRepository
import com.lanlevio.lbo.base.ErrorResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import maintenance.MaintenanceRepository
import androidx.core.util.PatternsCompat
import java.util.Date

class RegistrationViewModel(
    private val accountRepository: AccountDataSource,
    private val maintenanceRepository: MaintenanceRepository,
    private val cmsRepository: CmsRepository,
    private val trackingManager: AnalyticsTracker,
    private val coroutineDispatchers: IoDispatcherHolder,
) : ViewModel() {

    /**
     * The only place screen state is stored; state exposes it read-only, and every writer below
     * swaps in a whole new copy.
     */
    private val mutableState = MutableStateFlow(CreateAccountState())
    val state: StateFlow<CreateAccountState> = mutableState

    /**
     * creationLoadingState is a counter, not a flag: createAccount and checkSiteMaintenance each
     * add one and later remove one, so while both run it reaches 2.
     */
    private fun incrementLoading() {
        mutableState.update {
            it.copy(creationLoadingState = it.creationLoadingState + 1)
        }
    }

    private fun decrementLoading() {
        mutableState.update {
            it.copy(creationLoadingState = it.creationLoadingState - 1)
        }
    }

    /**
     * Adds to the existing errors instead of replacing them, so resubmitting the same mistakes
     * lists each error twice unless removeError or setBirthDate cleared them first.
     */
    private fun appendErrors(errorsList: List<FormError>) {
        mutableState.update { state ->
            state.copy(
                errors = state.errors.toMutableList().apply {
                    addAll(errorsList)
                },
            )
        }
    }

    /**
     * Called for a registration error with no path, no message and code 503. An unavailable site
     * yields SiteInMaintenanceError. An available site, or a failed check, yields a plain
     * GeneralError.
     */
    private fun checkSiteMaintenance() {
        // Runs as its own coroutine with its own loading increment, so it finishes independently
        // of the createAccount call that started it.
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            incrementLoading()
            val maintenanceResult = maintenanceRepository.isSiteAvailable()
            if (maintenanceResult is ApiResult.Success) {
                if (!maintenanceResult.data) {
                    appendErrors(
                        listOf(FormError.SiteInMaintenanceError),
                    )
                } else {
                    appendErrors(
                        listOf(FormError.GeneralError()),
                    )
                }
                decrementLoading()
            } else if (maintenanceResult is ApiResult.Failure) {
                appendErrors(
                    listOf(FormError.GeneralError()),
                )
                decrementLoading()
            }
        }
    }

    /**
     * Checks every field before any network call and records all failures at once. For example,
     * Gender.Unknown and an empty last name, with the rest valid, appends [CivilityError,
     * LastNameError] and returns false, so createAccount stops.
     */
    private fun validateForm(
        civility: Gender,
        lastName: String,
        firstName: String,
        birthday: Date?,
        email: String,
        password: String
    ): Boolean {
        val errors = mutableListOf<FormError>()
        if (civility is Gender.Unknown) {
            errors.add(FormError.CivilityError())
        }
        if (lastName.isEmpty()) {
            errors.add(FormError.LastNameError())
        }
        if (firstName.isEmpty()) {
            errors.add(FormError.FirstNameError())
        }
        // birthday comes from state.userBirthDate, so it stays null until setBirthDate has been
        // called.
        if (birthday == null) {
            errors.add(FormError.BirthdayError())
        }
        // The email must be non-empty and fully match PatternsCompat.EMAIL_ADDRESS.
        if (email.isEmpty() || !PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()) {
            errors.add(FormError.EmailError())
        }
        if (!PasswordValidator.isValid(password)) {
            errors.add(FormError.PasswordError())
        }
        appendErrors(errors)
        return errors.isEmpty()
    }

    /**
     * Turns one server error into a field error carrying the server's message, chosen by
     * property_path. Any unlisted path, including "civility", becomes a GeneralError without the
     * message.
     */
    private fun addServerErrors(errorResponse: ErrorResponse) {
        val errors = mutableListOf<FormError>()
        when (errorResponse.property_path) {
            "lastName" -> {
                errors.add(
                    FormError.LastNameError(
                        errorResponse.message,
                    ),
                )
            }

            "email" -> {
                errors.add(
                    FormError.EmailError(
                        errorResponse.message,
                    ),
                )
            }

            "firstName" -> errors.add(
                FormError.FirstNameError(
                    errorResponse.message,
                ),
            )

            "birthday" -> {
                errors.add(
                    FormError.BirthdayError(
                        errorResponse.message,
                    ),
                )
            }

            "password" -> {
                errors.add(
                    FormError.PasswordError(
                        errorResponse.message,
                    ),
                )
            }

            else -> {
                errors.add(
                    FormError.GeneralError(),
                )
            }
        }
        appendErrors(errors)
    }

    /**
     * Birth date and newsletter choice are not parameters but are read from state, so setBirthDate
     * and setOptIn must run before this call. Validation runs synchronously on the caller's
     * thread, and only a valid form starts the coroutine.
     */
    fun createAccount(
        civility: Gender,
        lastName: String,
        firstName: String,
        email: String,
        password: String
    ) {
        val birthDate = state.value.userBirthDate
        val shouldOptIn = state.value.isNewsletterChecked
        if (!validateForm(
                civility,
                lastName,
                firstName,
                birthDate,
                email,
                password,
            )
        ) {
            return
        }
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            incrementLoading()
            val customer = Customer(
                email,
                civility,
                lastName,
                firstName,
                birthDate,
                shouldOptIn,
                password,
            )
            val registrationResult = accountRepository.createCustomer(customer)
            if (registrationResult is ApiResult.Success) {
                trackingManager.trackRegistration(
                    AnalyticsTracker.LoginProvider.EMAIL.toString(),
                )
                // onStart is called only for users who ticked the newsletter box, after the
                // registration has been tracked.
                if (shouldOptIn) {
                    trackingManager.onStart()
                }
                mutableState.update {
                    it.copy(
                        isCreationSuccessful = true,
                    )
                }
                decrementLoading()
            } else if (registrationResult is ApiResult.Failure) {
                // Each server error is sorted by what it carries. A property_path goes to
                // addServerErrors. With no path, a message gives GeneralError with that message.
                // With neither, code 503 starts the maintenance check, and any other code gives a
                // bare GeneralError.
                val generalErrors = mutableListOf<FormError>()
                registrationResult.errors.errorResponses.forEach { error ->
                    if (error.property_path.isNullOrEmpty()) {
                        if (error.message.isNullOrEmpty()) {
                            if (error.code == 503) {
                                checkSiteMaintenance()
                            } else {
                                generalErrors.add(
                                    FormError.GeneralError(),
                                )
                            }
                        } else {
                            generalErrors.add(
                                FormError.GeneralError(
                                    error.message,
                                ),
                            )
                        }
                    } else {
                        addServerErrors(error!!)
                    }
                }
                // Field errors from addServerErrors were appended inside the loop, so they come
                // before the general errors collected here.
                appendErrors(generalErrors)
                decrementLoading()
            }
        }
    }

    /**
     * Fetches the terms page from the CMS only while conditionsCmsPage is null; once it is cached,
     * later calls just set the display flag. On failure the page stays null, so the next call
     * fetches again.
     */
    fun showTerms() {
        if (state.value.conditionsCmsPage != null) {
            mutableState.update {
                it.copy(
                    displayConditionsPage = true,
                )
            }
        } else {
            viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
                mutableState.update {
                    it.copy(
                        isLoading = true,
                    )
                }
                val cmsPageResult = cmsRepository.getPageByCode("cgv")
                if (cmsPageResult is ApiResult.Success) {
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            conditionsCmsPage = cmsPageResult.data,
                            displayConditionsPage = true,
                        )
                    }
                } else if (cmsPageResult is ApiResult.Failure) {
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                        )
                    }
                }
            }
        }
    }

    /**
     * Picking a date removes every BirthdayError in one step, whether it came from local
     * validation or from the server.
     */
    fun setBirthDate(date: Date) {
        mutableState.update { state ->
            state.copy(
                userBirthDate = date,
                errors = state.errors.toMutableList().apply {
                    removeAll {
                        it is FormError.BirthdayError
                    }
                },
            )
        }
    }

    fun dismissTermsDialog() {
        mutableState.update {
            it.copy(
                displayConditionsPage = false,
            )
        }
    }

    /**
     * remove deletes the first equal entry, and most subclasses compare by identity. The caller
     * must therefore pass the exact instance taken from state.errors; a new LastNameError()
     * removes nothing.
     */
    fun removeError(error: FormError) {
        mutableState.update { state ->
            state.copy(
                errors = state.errors.toMutableList().apply {
                    remove(error)
                },
            )
        }
    }

    fun setFromCart(isFromCart: Boolean) {
        mutableState.update {
            it.copy(isFromCart = isFromCart)
        }
    }

    /**
     * createAccount reads this at submission to set the Customer opt-in value and to decide
     * whether onStart is called.
     */
    fun setOptIn(isChecked: Boolean) {
        mutableState.update {
            it.copy(isNewsletterChecked = isChecked)
        }
    }
}
