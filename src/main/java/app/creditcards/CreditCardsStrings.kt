/*
 * Holds every text the credit cards screen shows, passed in from outside, covering the delete
 * dialogs, loading, empty and error texts.
 */
package app.creditcards

data class CreditCardsStrings(
    val title: String,
    val returnButtonDescription: String,
    val creditCardsHelper: String,
    val creditCardExpiration: String,
    val creditCardExpired: String,
    val deleteButton: String,
    val deleteDialogTitle: String,
    val deleteDialogYes: String,
    val deleteDialogNo: String,
    val deleteLoadingMessage: String,
    val deletedDialogTitle: String,
    val deletedDialogOk: String,
    val emptyHelper: String,
    val errorHelper: String,
) {
    // The names the credit cards screen reads.
    val creditCardsHeader: String get() = creditCardsHelper
    val emptyCreditCards: String get() = emptyHelper
    val errorMessage: String get() = errorHelper
}
