package app.orderdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.checkout.model.Order

class OrderDetailSectionItem(
    private val strings: OrderDetailStrings,
    private val order: Order,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The price breakdown is drawn entirely by PricesView.
        PricesView(strings, order)
    }
}
