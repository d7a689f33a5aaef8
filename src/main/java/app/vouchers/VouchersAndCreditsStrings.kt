/*
 * Groups the screen's texts: title, section titles, empty-list messages, a validity-date label and
 * error text.
 */
package app.vouchers

data class VouchersAndCreditsStrings(
  val title: String,
  val returnButtonDescription: String,
  val creditNotesTitle: String,
  val creditNotesEmpty: String,
  val creditValidityDate: String,
  val discountVouchersTitle: String,
  val discountVouchersEmpty: String,
  val errorMessage: String,
)
