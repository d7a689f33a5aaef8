/*
 * Draws a read-only summary of the chosen delivery as one column on the surface colour: a heading
 * with the optional mode under it, a divider, then a second heading above an AddressView filled
 * from the DeliveryAddress.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import app.checkout.model.DeliveryAddress
import com.laboutiqueofficielle.app.R

/**
 * The delivery chosen at the previous step: its title and mode, then the address under its own
 * title, with the modify label beside the name.
 */
@Composable
fun DeliveryAddressSummary(
    deliveryTitle: String,
    deliveryMode: String?,
    deliveryAddressTitle: String,
    modifyLabel: String,
    address: DeliveryAddress,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.background(MaterialTheme.colorScheme.surface)) {
        BoldText(
            text = deliveryTitle.uppercase(),
            modifier = Modifier.padding(dimensionResource(R.dimen.normal_padding)),
            fontSize = 13.sp
        )
        // A null or empty mode leaves its line out, so the first heading then sits directly above
        // the divider.
        if (!deliveryMode.isNullOrEmpty()) {
            BodyText(
                text = deliveryMode,
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.normal_padding),
                    end = dimensionResource(R.dimen.normal_padding),
                    bottom = dimensionResource(R.dimen.normal_padding)
                ),
                fontSize = 13.sp
            )
        }
        Divider(Modifier.fillMaxWidth())
        BoldText(
            text = deliveryAddressTitle.uppercase(),
            modifier = Modifier.padding(dimensionResource(R.dimen.normal_padding)),
            fontSize = 13.sp
        )
        // The address fields are passed under new names: street becomes the first line, details
        // the second and zipCode the postcode. modifyLabel is given as the button text, and no
        // click handler is passed here.
        AddressView(
            modifier = Modifier.fillMaxWidth(),
            name = address.name,
            addressLine1 = address.street,
            addressLine2 = address.details,
            postcode = address.zipCode,
            city = address.city,
            country = address.country,
            buttonText = modifyLabel
        )
    }
}
