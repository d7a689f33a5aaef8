/*
 * Renders a checkout price summary: shipping mode and cost, an optional estimated delivery date,
 * an optional voucher deduction and an optional total. Each public composable turns raw nullable
 * order values into display strings through PricesViewStrings and LocalizedFormatter, then passes
 * them to one private layout. The card variant also wraps that layout in a rounded, elevated
 * Surface. The layout receives only text plus the freeShipment flag, so a formatting rule must be
 * changed in both public callers to keep them consistent.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.sp

import com.laboutiqueofficielle.app.R

import app.util.LocalizedFormatter

/**
 * For example, deliveryMode "Express" with a deliveryType template "Delivery %1" gives "Delivery
 * Express", and a null mode falls back to deliveryDefault. A null deliveryPrice shows the
 * freeDelivery text, while 0.0 still shows the formatted price. Both count as free shipment. A
 * discount of null or 0.0 hides the voucher row, and a null total hides the total row.
 */
@Composable
fun OrderCheckoutPricesView(
    deliveryMode: String?,
    deliveryPrice: Double?,
    deliveryDate: String?,
    discount: Double?,
    total: Double?,
    strings: PricesViewStrings,
    modifier: Modifier = Modifier
) {
    // deliveryDate is formatted with formatBasicDate here. The card variant appends it unformatted.
    CheckoutPricesView(
        shipping = deliveryMode?.let { strings.deliveryType.replace("%1", it) }
            ?: strings.deliveryDefault,
        shipmentPrice = deliveryPrice?.let { LocalizedFormatter.formatPrice(it) }
            ?: strings.freeDelivery,
        freeShipment = deliveryPrice == null || deliveryPrice == 0.0,
        estimatedDeliveryDateText = deliveryDate?.let {
            strings.estimatedDeliveryDate + LocalizedFormatter.formatBasicDate(it)
        },
        voucherLabel = strings.creditVoucherTitle,
        voucherValue = discount?.let { if (it == 0.0) null else "- " + LocalizedFormatter.formatPrice(it) },
        totalLabel = strings.totalTitle,
        totalValue = total?.let { LocalizedFormatter.formatPrice(it) },
        modifier = modifier
    )
}

/**
 * Uses the same mapping as OrderCheckoutPricesView, but the caller's modifier goes to the Surface,
 * and the inner layout always fills the available width.
 */
@Composable
fun CardCheckoutPricesView(deliveryMode: String?, deliveryPrice: Double?, deliveryDate: String?, discount: Double?, total: Double?, strings: PricesViewStrings, modifier: Modifier = Modifier){
    // The spacing_one dimension sets the background corner radius, the Surface shape and the
    // shadow elevation, so changing it alters all three together.
    Surface(modifier = modifier
        .background(Color.DarkGray, RoundedCornerShape(dimensionResource(R.dimen.spacing_one))), shape = RoundedCornerShape(dimensionResource(R.dimen.spacing_one)), color = MaterialTheme.colorScheme.surface, shadowElevation = dimensionResource(id = R.dimen.spacing_one)) {
        CheckoutPricesView(
            shipping = deliveryMode?.let { strings.deliveryType.replace("%1", it) }
                ?: strings.deliveryDefault,
            shipmentPrice = deliveryPrice?.let { LocalizedFormatter.formatPrice(it) }
                ?: strings.freeDelivery,
            freeShipment = deliveryPrice == null || deliveryPrice == 0.0,
            estimatedDeliveryDateText = deliveryDate?.let { strings.estimatedDeliveryDate + it },
            voucherLabel = strings.creditVoucherTitle,
            voucherValue = discount?.let { if (it == 0.0) null else "- " + LocalizedFormatter.formatPrice(it) },
            totalLabel = strings.totalTitle,
            totalValue = total?.let { LocalizedFormatter.formatPrice(it) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Takes only preformatted strings. A null voucherValue or totalValue removes that row, and a null
 * estimatedDeliveryDateText removes the date line.
 */
@Composable
private fun CheckoutPricesView(shipping: String, shipmentPrice: String, freeShipment: Boolean, estimatedDeliveryDateText: String?, voucherLabel: String, voucherValue: String?, totalLabel: String, totalValue: String?, modifier: Modifier = Modifier) {
    // Built from the same strings as the visible text. Absent parts become empty segments but keep
    // their ", " separators. For example, with only shipping present the result is the shipping
    // text, ": ", the price, then ", , , ".
    val contentDescription = shipping + ": " + shipmentPrice + ", " +
            (estimatedDeliveryDateText ?: "") + ", " +
            (if (voucherValue == null) "" else "$voucherLabel: $voucherValue") + ", " +
            (if (totalValue == null) "" else "$totalLabel: $totalValue")
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = dimensionResource(id = R.dimen.small_padding), vertical = dimensionResource(id = R.dimen.normal_padding))
            // Accessibility reads the whole block as one description
            .clearAndSetSemantics {
                this.contentDescription = contentDescription
            }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.small_padding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BlackText(
                text = shipping,
                fontSize = 13.sp
            )
            // The weighted spacer takes the leftover width and pushes the price to the right edge,
            // while spacedBy still adds small_padding on each side of it.
            Spacer(modifier = Modifier.weight(1f))
            // Green marks free shipment, including a price of 0.0 that was still formatted as a
            // number.
            BlackText(
                text = shipmentPrice,
                color = if (freeShipment) colorResource(id = R.color.okGreen) else colorResource(id = R.color.black),
                fontSize = 14.sp
            )
        }
        estimatedDeliveryDateText?.let {
            BodyText(
                text = it,
                color = MaterialTheme.colorScheme.secondary,
                fontSize = 12.sp
            )
        }
        // This spacer is emitted even when the voucher row below is absent, so the vertical gap
        // stays the same.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.small_padding)))
        voucherValue?.let {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.small_padding)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                BlackText(
                    text = voucherLabel,
                    fontSize = 13.sp
                )
                Spacer(modifier = Modifier.weight(1f))
                BlackText(
                    text = it,
                    color = colorResource(id = R.color.okGreen),
                    fontSize = 14.sp
                )
            }
        }
        // Like the spacer above, this one stays even when there is no total row.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.small_padding)))
        totalValue?.let {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.small_padding)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the label is uppercased, and the total value is shown exactly as formatted.
                BoldText(
                    text = totalLabel.uppercase(),
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.weight(1f))
                BoldText(
                    text = it,
                    fontSize = 16.sp
                )
            }
        }
    }
}
