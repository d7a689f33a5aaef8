/*
 * Carries a dialog's title, message and button label as one value.
 */
package cart

data class SizeNotAvailableSuccessDialogStrings(val title: String, val message: String, val button: String)
