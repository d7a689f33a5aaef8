/*
 * Renders the discount row of the cart list and picks one of two views from the current cart
 * state. When the state carries a discount code, the row shows that code, its amount in French
 * currency format and a remove button. Otherwise it shows an entry field, and its validate button
 * sends the typed code to the view model. The row animates inside the lazy list through the given
 * item scope.
 */
package cart

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.laboutiqueofficielle.app.R
import java.text.NumberFormat
import java.util.Locale

private class PromotionItemContent(
    private val strings: CartStrings,
    private val cartState: State<CartState>,
    private val discountExpanded: MutableState<Boolean>,
    private val viewModel: CartViewModel,
) {
    @Composable
    fun renderPromotionItem(scope: LazyItemScope) {
        // The cart state is read during composition through getCartState, and a null discountCode
        // chooses the entry view below.
        val discountCode = getCartState(cartState).discountCode
        if (discountCode != null) {
            // A null discount is formatted as 0, so the label reads about "- 0,00 €". A discount
            // of 5.5 gives about "- 5,50 €" once the minus prefix below is added.
            val formattedDiscount = NumberFormat.getCurrencyInstance(Locale.FRANCE).format(
                discountCode.discount ?: 0f,
            )
            // In the name, the "%1" placeholder of strings.discountCode is replaced by the code,
            // or by nothing if the code is null. For example, "Code %1" with code SPRING becomes
            // "Code SPRING".
            DiscountCodeItemView(
                modifier = with(scope) { Modifier.animateItem() }.fillMaxWidth(),
                title = strings.discountTitle,
                name = strings.discountCode.replace(oldValue = "%1", newValue = discountCode.code.orEmpty()),
                discountValue = "- $formattedDiscount",
                isFree = isDiscountFieldExpandedValue(discountExpanded),
                delete = strings.removeFromCart,
                onDeleteClick = RemovePromotionAction(viewModel),
            )
        } else {
            // Only the entry view gets extra top padding from normal_padding. Its validate click
            // goes through PromoCodeChangedAction to applyPromoCode.
            DiscountCodeEntryView(
                modifier = with(scope) { Modifier.animateItem() }
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = R.dimen.normal_padding)),
                title = strings.discountEntryTitle,
                placeholder = strings.discountEntryPlaceholder,
                validateButton = strings.discountEntryValidateButton,
                onValidateClick = PromoCodeChangedAction(viewModel),
            )
        }
    }
}
