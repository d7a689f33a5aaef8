/*
 * Pairs a credit note with its checkout selection flag, unselected by default.
 */
package app.checkout.payment

import app.checkout.model.CreditNote

data class CheckoutCreditNote(val creditNote: CreditNote, val isSelected: Boolean = false)
