/*
 * Converts SDK customer addresses and relay points into the checkout DeliveryAddress, passing the
 * constructor arguments positionally and in the same order for both sources.
 */
package app.checkout.model

import lbo.sdkapifront.model.Address
import lbo.sdkapifront.model.RelayPointResponse

fun Address.toDeliveryAddress(): DeliveryAddress {
    return DeliveryAddress(
        firstName + " " + lastName,
        street,
        streetDetails,
        zipCode,
        city,
        countryName,
        countryIsoCode2
    )
}

/**
 * A relay point has no separate street details, so that slot receives null.
 */
fun RelayPointResponse.toRelayPointAddress(): DeliveryAddress {
    return DeliveryAddress(
        name,
        address.address1,
        null,
        address.zipCode,
        address.city,
        address.countryCode,
        address.countryCode
    )
}
