/*
 * Field-level password errors; message holds the server text when the view model maps one, and is
 * null for local checks.
 */
package com.lanlevio.lbo.myaccount.profile.seltetix

sealed class PasswordFieldError(val message: String?) {
    class InvalidPasswordError(message: String? = null) : PasswordFieldError(message)
    class PasswordMismatchError(message: String? = null) : PasswordFieldError(message)
    class OldPasswordRequiredError(message: String? = null) : PasswordFieldError(message)
}
