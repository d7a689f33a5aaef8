/*
 * Renders one lazy-list cell for an order: an order summary, followed by a full-width tracking
 * button for trackable orders. The class is built with its order, strings, a shared expanded flag
 * and a click callback, then invoked as a composable. Tapping the summary writes true into the
 * caller-owned expanded state, while the tracking button forwards to onClick.
 */
package app.orderdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.checkout.ColorButton
import app.checkout.OrderView
import app.checkout.model.Order
import app.checkout.model.isTrackable
import com.laboutiqueofficielle.app.R

class OrderDetailActionItem(
    private val order: Order,
    private val strings: OrderDetailStrings,
    private val expanded: MutableState<Boolean>,
    private val onClick: () -> Unit,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Background is applied before padding, so the colour fills the whole cell, padding
        // included, and the contents sit inset within it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.background)
                .padding(
                    horizontal = dimensionResource(R.dimen.small_padding),
                    vertical = dimensionResource(R.dimen.normal_padding)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Only ever sets expanded to true; nothing in this cell sets it back to false.
            OrderView(
                modifier = Modifier.padding(dimensionResource(R.dimen.small_padding)),
                order = order,
                anticipatedLabel = strings.expeditionDate,
                onClick = {
                    expanded.value = true
                }
            )

            // For an order that is not trackable, the column holds just the summary.
            if (order.isTrackable()) {
                ColorButton(
                    text = strings.trackOrder,
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth(),
                    backgroundColor = colorResource(R.color.okGreen),
                    textColor = MaterialTheme.colors.onPrimary,
                )
            }
        }
    }
}
