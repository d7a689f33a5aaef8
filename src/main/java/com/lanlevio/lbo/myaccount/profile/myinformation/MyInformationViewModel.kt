/*
 * Backs the profile editing screen: it holds the customer being edited, checks the submitted form
 * and sends the update to the account repository on the IO dispatcher. State goes out through
 * three StateFlows: profileState for form values, field errors and a loading counter,
 * customerState for the last accepted customer, and errors for messages not tied to a field.
 * setCustomer must run before submit, because submit does nothing while no customer is stored.
 * Errors pile up in both lists and leave them only through removeFieldError and removeError. A
 * successful update refreshes the session token before the new customer is published.
 */
package com.lanlevio.lbo.myaccount.profile.myinformation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import account.repository.AccountDataSource

import app.checkout.model.Customer2
import app.checkout.model.Gender
import app.di2.SessionManager2
import app.myinformation.ProfileState
import app.result.ApiResult
import app.util.IoDispatcherHolder

import com.lanlevio.lbo.base.Callback
import com.lanlevio.lbo.base.ErrorResponse
import com.lanlevio.lbo.base.ErrorResponseList

import java.util.Date

import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class MyInformationViewModel(
    private val authenticationManager: SessionManager2,
    private val accountRepository: AccountDataSource,
    private val coroutineDispatchers: IoDispatcherHolder,
) : ViewModel() {

    /**
     * Last customer given to setCustomer; it supplies the email kept on submit and blocks submit
     * while null.
     */
    private var customer: Customer2? = null

    private val mutableProfileState = MutableStateFlow(ProfileState())
    val profileState: StateFlow<ProfileState> = mutableProfileState

    private val mutableCustomerState = MutableStateFlow<Customer2?>(null)
    val customerState: StateFlow<Customer2?> = mutableCustomerState

    private val mutableErrors = MutableStateFlow(emptyList<ProfileError>())
    val errors: StateFlow<List<ProfileError>> = mutableErrors

    /**
     * A loadingCount above zero means work is running; each increment here is matched by a
     * decrement on every exit path.
     */
    private fun incrementLoading() {
        mutableProfileState.update { old ->
            old.copy(loadingCount = old.loadingCount + 1)
        }
    }

    private fun decrementLoading() {
        mutableProfileState.update { old ->
            old.copy(loadingCount = old.loadingCount - 1)
        }
    }

    /**
     * Adds one error per invalid field to any existing field errors; for example, Gender.Unknown
     * plus an empty first name adds CivilityError and FirstNameError and returns false.
     */
    private fun validateInput(civility: Gender, lastName: String, firstName: String, birthDate: Date?): Boolean {
        val fieldErrors = mutableListOf<FieldError>()
        if (civility is Gender.Unknown) {
            fieldErrors.add(FieldError.CivilityError())
        }
        if (lastName.isEmpty()) {
            fieldErrors.add(FieldError.LastNameError())
        }
        if (firstName.isEmpty()) {
            fieldErrors.add(FieldError.FirstNameError())
        }
        if (birthDate == null) {
            fieldErrors.add(FieldError.BirthdayError())
        }
        if (fieldErrors.isNotEmpty()) {
            mutableProfileState.update { old ->
                old.copy(fieldErrors = old.fieldErrors.toMutableList().apply { addAll(fieldErrors) })
            }
        }
        return fieldErrors.isEmpty()
    }

    /**
     * Publishes the customer only after the token refresh succeeds; if it fails, customerState
     * keeps its old value but the loading count is still released.
     */
    private fun updateCustomer(updatedCustomer: Customer2) {
        incrementLoading()
        authenticationManager.refreshToken(object : Callback<Boolean> {
            override fun ok(responseObject: Boolean) {
                mutableCustomerState.value = updatedCustomer
                decrementLoading()
            }

            override fun nok(errorResponseList: ErrorResponseList) {
                decrementLoading()
            }
        })
    }

    /**
     * Turns one server error into a field error by its property path; any other path, civility
     * included, becomes a message error without text.
     */
    private fun mapErrorResponse(errorResponse: ErrorResponse) {
        val fieldErrors = mutableListOf<FieldError>()
        when (errorResponse.property_path) {
            "birthday" -> {
                fieldErrors.add(FieldError.BirthdayError(errorResponse.message))
            }
            "firstName" -> {
                fieldErrors.add(FieldError.FirstNameError(errorResponse.message))
            }
            "lastName" -> {
                fieldErrors.add(FieldError.LastNameError(errorResponse.message))
            }
            else -> {
                mutableErrors.update { errors -> errors.toMutableList().apply { add(ProfileError.MessageError()) } }
            }
        }
        if (fieldErrors.isNotEmpty()) {
            mutableProfileState.update { old ->
                old.copy(fieldErrors = old.fieldErrors.toMutableList().apply { addAll(fieldErrors) })
            }
        }
    }

    fun setBirthDate(date: Date) {
        mutableProfileState.update { old ->
            old.copy(birthDate = date)
        }
    }

    /**
     * Fills the form from the customer; the birthdate goes to defaultBirthDate, so a date already
     * picked into birthDate stays in place.
     */
    fun setCustomer(customer: Customer2) {
        this.customer = customer
        mutableProfileState.update { old ->
            old.copy(
                civility = customer.civility,
                lastName = customer.lastName,
                firstName = customer.firstName,
                defaultBirthDate = customer.birthdate
            )
        }
    }

    fun removeError(error: ProfileError) {
        mutableErrors.update { errors -> errors.toMutableList().apply { remove(error) } }
    }

    /**
     * FieldError subclasses keep identity equality, so only the same instance read from
     * profileState is removed.
     */
    fun removeFieldError(error: FieldError) {
        mutableProfileState.update { old ->
            val errors = old.fieldErrors.toMutableList()
            errors.remove(error)
            old.copy(fieldErrors = errors)
        }
    }

    fun submit(civility: Gender, lastName: String, firstName: String) {
        // A picked birth date wins over the one stored on the customer.
        val birthDate = profileState.value.birthDate ?: profileState.value.defaultBirthDate
        // Without a stored customer, no field errors are recorded and no request is sent.
        if (customer != null && validateInput(civility, lastName, firstName, birthDate)) {
            viewModelScope.launch(context = coroutineDispatchers.ioDispatcher) {
                incrementLoading()
                // customer is only ever assigned non-null values, so the assertion holds after the
                // check above; only the email comes from it, and the rest comes from the form.
                val newCustomer = Customer2(
                    email = customer!!.email,
                    civility = civility,
                    lastName = lastName,
                    firstName = firstName,
                    birthdate = birthDate
                )
                when (val result = accountRepository.updateCustomer(newCustomer)) {
                    is ApiResult.Success -> {
                        // updateCustomer takes its own loading slot for the token refresh, so this
                        // line releases only the slot taken at launch.
                        updateCustomer(newCustomer)
                        decrementLoading()
                    }
                    is ApiResult.Failure -> {
                        // Each server error is routed on its own: one with a property path goes to
                        // a field, otherwise its message, if any, becomes a message error.
                        for (errorResponse in result.errors.errorResponses) {
                            if (errorResponse.property_path?.isNotEmpty() == true) {
                                mapErrorResponse(errorResponse)
                            } else if (errorResponse.message?.isNotEmpty() == true) {
                                mutableErrors.update { errors -> errors.toMutableList().apply { add(ProfileError.MessageError(errorResponse.message)) } }
                            } else {
                                mutableErrors.update { errors -> errors.toMutableList().apply { add(ProfileError.MessageError()) } }
                            }
                        }
                        decrementLoading()
                    }
                }
            }
        }
    }
}
