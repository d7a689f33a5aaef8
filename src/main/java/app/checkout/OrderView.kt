/*
 * Draws one order as a tappable summary card. Every text is derived from the Order, either through
 * LocalizedFormatter or through the order's own formatExpeditionDate. The whole card reports taps
 * to onClick, and the view keeps no state.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import app.checkout.model.Order
import app.checkout.model.formatExpeditionDate
import app.util.LocalizedFormatter
import com.laboutiqueofficielle.app.R

/**
 * The summary card of an order: number and total, then the order date and its expedition text
 * (anticipatedLabel is the format the shipped date goes into), then the payment method. A tap
 * anywhere calls onClick.
 */
@Composable
fun OrderView(
    modifier: Modifier = Modifier,
    order: Order,
    anticipatedLabel: String,
    onClick: () -> Unit,
) {
    // clickable is applied before background and padding, so the tap area and its ripple cover the
    // whole card, padding included.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(MaterialTheme.colorScheme.surface)
            .padding(dimensionResource(R.dimen.normal_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
    ) {
        // The order number takes the free width through weight(1f), which pushes the total to the
        // right edge.
        Row(modifier = Modifier.fillMaxWidth()) {
            BoldText(
                text = LocalizedFormatter.formatOrderNumber(order.id),
                modifier = Modifier.weight(1f),
                fontSize = 16.sp
            )
            BoldText(text = LocalizedFormatter.formatPrice(order.totalPrice), color = MaterialTheme.colorScheme.onSurface)
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BodyText(
                text = LocalizedFormatter.formatBasicDate(order.creationDate),
                modifier = Modifier.weight(1f),
                fontSize = 12.sp
            )
            // When formatExpeditionDate returns null, an empty text is shown in its place, so the
            // row keeps its shape and the creation date stays on the left.
            BodyText(
                text = order.formatExpeditionDate(anticipatedLabel) ?: "",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp
            )
        }
        // The payment line is left out when the order has no paymentName.
        order.paymentName?.let {
            SupportingText(text = it)
        }
    }
}
