/*
 * Distinguishes the two user actions the deletion view model can receive.
 */
package com.lanlevio.lbo.accountdeletion.ui

sealed class AccountDeletionAction {
    data object Delete : AccountDeletionAction()
    data object ErrorDismissed : AccountDeletionAction()
}
