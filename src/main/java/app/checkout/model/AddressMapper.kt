/*
 * Converts between the SDK's Address and the local Address2 in both directions. Field names change
 * on the way: streetDetails becomes details and default becomes isDefault. The country ISO code
 * and name are packed into or unpacked from Country2, and civility goes through fromCode and
 * toCode.
 */
package app.checkout.model

import lbo.sdkapifront.model.Address

fun Address.toLocalAddress() = Address2(
    id = id,
    civility = civility.fromCode(),
    lastName = lastName,
    firstName = firstName,
    country = Country2(isoCode = countryIsoCode2, name = countryName),
    street = street,
    details = streetDetails,
    zipCode = zipCode,
    city = city,
    phoneNumber = phoneNumber,
    isDefault = default
)

fun Address2.toSdkAddress(): Address = Address(
    id = id,
    civility = civility.toCode(),
    lastName = lastName,
    firstName = firstName,
    countryIsoCode2 = country.isoCode,
    countryName = country.name,
    street = street,
    streetDetails = details,
    zipCode = zipCode,
    city = city,
    phoneNumber = phoneNumber,
    default = isDefault
)
