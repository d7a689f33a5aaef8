package app.checkout.payment

import app.checkout.model.CreditCardToken

/**
 * Security code defaults to empty and the card to unselected.
 */
data class SavedCreditCard (
        val creditCardToken: CreditCardToken,
        val securityCode: String = "",
        val isSelected: Boolean = false)
