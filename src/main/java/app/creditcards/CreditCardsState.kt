/*
 * An immutable snapshot of the credit cards screen. It holds loading flags for fetching and
 * deleting, the card list, dialog flags and pending errors, and is replaced whole through copy on
 * each change.
 */
package app.creditcards

import app.checkout.model.CreditCard

data class CreditCardsState(
    val isGetCreditCardsLoading: Boolean = false,
    val creditCards: List<CreditCard> = emptyList(),
    val displayDeleteConfirmation: Boolean = false,
    val isDeleteCreditCardLoading: Boolean = false,
    val displayDeleteSuccess: Boolean = false,
    val errors: List<CreditCardsError> = emptyList()
) {
    // The names the credit cards screen reads.
    val creditCardsLoading: Boolean get() = isGetCreditCardsLoading
    val deleteCreditCardLoading: Boolean get() = isDeleteCreditCardLoading
}
