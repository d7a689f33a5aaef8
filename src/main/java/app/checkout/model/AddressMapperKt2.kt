/*
 * Copies an Android Address into AddressResult, using its first address line as the street.
 */
package app.checkout.model

import android.location.Address

fun Address.toAddressResult(): AddressResult {
    return AddressResult(
        getAddressLine(0),
        postalCode,
        locality,
        countryCode,
        latitude,
        longitude
    )
}
