/*
 * Lists the four profile form fields that can fail validation, each with an optional server
 * message.
 */
package com.lanlevio.lbo.myaccount.profile.myinformation

sealed class FieldError(val message: String?) {
    class CivilityError(message: String? = null) : FieldError(message)
    class LastNameError(message: String? = null) : FieldError(message)
    class FirstNameError(message: String? = null) : FieldError(message)
    class BirthdayError(message: String? = null) : FieldError(message)
}
