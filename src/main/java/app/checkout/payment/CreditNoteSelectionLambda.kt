/*
 * Turns a checkbox change into a call of onSelect carrying the captured credit note and the new
 * checked value.
 */
package app.checkout.payment

internal final class CreditNoteSelectionLambda(
    private val onSelect: (CheckoutCreditNote, Boolean) -> Unit,
    private val creditNote: CheckoutCreditNote
) : (Boolean) -> Unit {
    private fun onCheckedChange(checked: Boolean) {
        onSelect(creditNote, checked)
    }

    override fun invoke(p1: Boolean) {
        onCheckedChange(p1)
    }
}
