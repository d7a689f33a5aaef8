package checkout.addresschange

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The kit's AddressView under the names a saved address row passes: the title line (first and
 * last name), street, details, postcode, city, country and phone, with the update button.
 */
@Composable
internal fun AddressView(
    modifier: Modifier = Modifier,
    title: String,
    street: String,
    details: String?,
    zipCode: String,
    city: String,
    country: String?,
    phoneNumber: String,
    updateButton: String,
    onUpdateButtonClick: () -> Unit,
) = app.checkout.AddressView(
    modifier = modifier,
    name = title,
    addressLine1 = street,
    addressLine2 = details,
    postcode = zipCode,
    city = city,
    country = country,
    phone = phoneNumber,
    buttonText = updateButton,
    onButtonClick = onUpdateButtonClick,
)
