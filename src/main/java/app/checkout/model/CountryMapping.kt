/*
 * Converts the SDK's Country into the app's Country2 by copying isoCode and name.
 */
package app.checkout.model

import lbo.sdkapifront.model.Country

fun Country.toCountry() = Country2(
    isoCode,
    name
)
