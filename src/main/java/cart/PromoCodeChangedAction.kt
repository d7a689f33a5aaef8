/*
 * String callback that forwards each entered promo code to viewModel.applyPromoCode; invoke and
 * onCodeChanged do the same thing.
 */
package cart

internal class PromoCodeChangedAction(
    private val viewModel: CartViewModel,
) : (String) -> Unit {
    fun onCodeChanged(code: String) {
        viewModel.applyPromoCode(code)
    }

    override fun invoke(code: String) {
        onCodeChanged(code)
    }
}
