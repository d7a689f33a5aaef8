/*
 * Forwards each entered code with the state's first saved card, looked up at call time, so that
 * list must be non-empty.
 */
package app.checkout.payment

internal final class CodeInputForFirstLambda(
    private val onCodeChange: (SavedCreditCard, String) -> Unit,
    private val state: CheckoutPaymentState
) : (String) -> Unit {
    private fun onCodeChanged(code: String) {
        onCodeChange(state.savedCreditCards.get(0), code)
    }

    override fun invoke(p1: String) {
        onCodeChanged(p1)
    }
}
