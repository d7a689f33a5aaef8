/*
 * Holds the title, message and button text of one dialog as a single value.
 */
package app.productdetail

data class SizeNotAvailableSuccessDialogStrings(
    val title: String,
    val message: String,
    val button: String
)
