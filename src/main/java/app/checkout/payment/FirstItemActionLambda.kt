/*
 * Calls onSelect with the saved card captured at construction, taking no arguments.
 */
package app.checkout.payment

internal final class FirstItemActionLambda(
    private val onSelect: (SavedCreditCard) -> Unit,
    private val creditCard: SavedCreditCard
) : () -> Unit {
    override fun invoke() {
        onSelect(creditCard)
    }
}
