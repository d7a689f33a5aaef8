/*
 * Address fields and coordinates for a location, any of which may be null.
 */
package app.checkout.model

data class AddressResult(
    val street: String?,
    val zipCode: String?,
    val city: String?,
    val countryCode: String?,
    val latitude: Double?,
    val longitude: Double?
)
