package app.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import app.checkout.model.Order
import app.util.LocalizedFormatter
import com.laboutiqueofficielle.app.R

// The carrier type the API gives relay-point deliveries; every other type is a home delivery.
private const val RELAY_POINT_CARRIER_TYPE = "point_relais"

/**
 * The delivery block of an order: title, delivery mode (relay point or home, from the carrier
 * type) and carrier. The address shows only while expanded; hide drops the arrow that tells it can
 * open, for the places that show the block fixed.
 */
@Composable
fun FixedOrderDeliveryView(
    order: Order,
    title: String,
    hide: Boolean,
    expanded: Boolean,
    homeDelivery: String,
    relayDelivery: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(dimensionResource(R.dimen.normal_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BoldText(text = title.uppercase(), modifier = Modifier.weight(1f), fontSize = 13.sp)
            if (!hide) {
                Image(
                    painter = painterResource(R.drawable.ic_keyboard_arrow_down_black_24dp),
                    contentDescription = null
                )
            }
        }
        BodyText(
            text = if (order.carrierType == RELAY_POINT_CARRIER_TYPE) relayDelivery else homeDelivery,
            fontSize = 13.sp
        )
        order.carrierName?.let { BodyText(text = it, color = MaterialTheme.colorScheme.secondary, fontSize = 12.sp) }
        if (expanded) {
            AddressView(
                modifier = Modifier.fillMaxWidth(),
                name = listOfNotNull(order.shippingFirstName, order.shippingLastName).joinToString(" "),
                addressLine1 = order.shippingStreet,
                addressLine2 = order.shippingDetails,
                postcode = order.shippingZipCode,
                city = order.shippingCity,
                country = order.shippingCountryName,
                phone = order.shippingPhoneNumber
            )
        }
    }
}

/**
 * The delivery block of the order confirmation: the carrier and the estimated delivery date, each
 * in its label's "%1", and the order date after its label; a missing value leaves its row out.
 */
@Composable
fun OrderDeliveryConfirmationView(
    modifier: Modifier = Modifier,
    order: Order,
    deliveryTitle: String,
    carrierLabel: String,
    estimatedDeliveryLabel: String,
    orderDateLabel: String,
) {
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface)
            .padding(dimensionResource(R.dimen.normal_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
    ) {
        BoldText(text = deliveryTitle.uppercase(), fontSize = 13.sp)
        order.carrierName?.let { BodyText(text = carrierLabel.replace("%1", it), fontSize = 13.sp) }
        order.estimatedDeliveryDate?.let {
            BodyText(text = estimatedDeliveryLabel.replace("%1", LocalizedFormatter.formatBasicDate(it)), fontSize = 13.sp)
        }
        order.creationDate?.let { DeliveryRow(orderDateLabel, LocalizedFormatter.formatBasicDate(it)) }
    }
}

@Composable
private fun DeliveryRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
    ) {
        BodyText(text = label, modifier = Modifier.weight(1f), fontSize = 13.sp)
        BoldText(text = value, fontSize = 13.sp)
    }
}
