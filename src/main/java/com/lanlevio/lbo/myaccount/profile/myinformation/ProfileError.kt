/*
 * Errors shown as messages instead of against a form field.
 */
package com.lanlevio.lbo.myaccount.profile.myinformation

sealed class ProfileError {
    class MessageError(val message: String? = null) : ProfileError()
}
