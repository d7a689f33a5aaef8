package app.checkout.shipping

/**
 * How a carrier delivers, named exactly as the server's shipping option type: to a relay point or
 * to the customer's home.
 */
@Suppress("EnumEntryName")
enum class CarrierType {
    point_relais,
    domicile
}
