/*
 * Errors not tied to any password field, queued by ChangePasswordViewModel in errorsFlow.
 */
package com.lanlevio.lbo.myaccount.profile.seltetix

sealed class ChangePasswordEvent {
    class GeneralError(val message: String? = null) : ChangePasswordEvent()
}
