/*
 * Place details with a non-null number, street, zip code, city and country.
 */
package app.checkout.model

data class PlaceDetail(
    val number: String,
    val street: String,
    val zipCode: String,
    val city: String,
    val country: String
)
