/*
 * Draws the discount block of an order-detail cell from one BasketDiscount, labelled with the
 * discount title and promo-code text.
 */
package app.orderdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.checkout.DiscountView
import app.checkout.model.BasketDiscount
import com.laboutiqueofficielle.app.R

class OrderDetailProductItem(
    private val discount: BasketDiscount,
    private val strings: OrderDetailStrings,
) {

    /**
     * The first horizontal padding is an outer margin outside the background. The second
     * horizontal padding and the bottom padding lie inside it, so the coloured area extends below
     * the discount content by the normal padding but has no top inset.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Discount part of cell
        DiscountView(
            discount = discount,
            title = strings.discountTitle,
            promoCode = strings.promoCode,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.small_padding))
                .background(MaterialTheme.colors.background)
                .padding(horizontal = dimensionResource(R.dimen.small_padding))
                .padding(bottom = dimensionResource(R.dimen.normal_padding))
        )
    }
}
