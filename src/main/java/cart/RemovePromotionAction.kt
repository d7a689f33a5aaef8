package cart

internal class RemovePromotionAction(
    private val viewModel: CartViewModel,
) : () -> Unit {
    override fun invoke() {
        // Bound to the discount row's remove button; delegates to removePromoCode.
        viewModel.removePromoCode()
    }
}
