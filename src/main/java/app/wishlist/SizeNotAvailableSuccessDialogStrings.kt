/*
 * Holds the title, message and button texts for this success dialog.
 */
package app.wishlist

data class SizeNotAvailableSuccessDialogStrings(
  val title: String,
  val message: String,
  val button: String,
)
