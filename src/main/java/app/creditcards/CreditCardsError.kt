/*
 * Errors the credit cards screen shows: failed load or message.
 */
package app.creditcards

sealed class CreditCardsError {
    data object GetCreditCardsError : CreditCardsError()
    class MessageError(val message: String? = null) : CreditCardsError()
}
