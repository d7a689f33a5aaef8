/*
 * Calls onSelect with the state's first saved card, read when invoked rather than when built.
 */
package app.checkout.payment

internal final class FirstItemCallbackLambda(
    private val onSelect: (SavedCreditCard) -> Unit,
    private val state: CheckoutPaymentState
) : () -> Unit {
    override fun invoke() {
        onSelect(state.savedCreditCards.get(0))
    }
}
