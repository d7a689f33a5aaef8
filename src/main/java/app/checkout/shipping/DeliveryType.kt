package app.checkout.shipping

/** The two ways of being delivered that the delivery step offers. */
enum class DeliveryType {
    RELAY_POINT,
    HOME
}
