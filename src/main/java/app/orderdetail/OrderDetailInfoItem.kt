/*
 * Shows an order's delivery details as a fixed cell, passing in the delivery title and the home
 * and relay labels from the strings.
 */
package app.orderdetail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.checkout.FixedOrderDeliveryView
import app.checkout.model.Order
import com.laboutiqueofficielle.app.R

class OrderDetailInfoItem(
    private val order: Order,
    private val strings: OrderDetailStrings,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Both flags are constants here, so nothing in this cell changes how the delivery view is
        // shown between recompositions.
        FixedOrderDeliveryView(
            order = order,
            title = strings.deliveryTitle,
            hide = true,
            expanded = false,
            homeDelivery = strings.homeDelivery,
            relayDelivery = strings.relayDelivery,
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.small_padding))
        )
    }
}
