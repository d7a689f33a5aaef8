/*
 * Forwards each entered code, together with the saved card fixed at construction, to the shared
 * card-and-code callback.
 */
package app.checkout.payment

internal final class CodeInputLambda(
    private val onCodeChange: (SavedCreditCard, String) -> Unit,
    private val creditCard: SavedCreditCard
) : (String) -> Unit {
    private fun onCodeChanged(code: String) {
        onCodeChange(creditCard, code)
    }

    override fun invoke(p1: String) {
        onCodeChanged(p1)
    }
}
