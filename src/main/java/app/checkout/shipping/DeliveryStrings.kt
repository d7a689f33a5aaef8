package app.checkout.shipping

/** Texts of the delivery step. */
data class DeliveryStrings(
    val screenTitle: String,
    val backButtonDescription: String,
    val selectedStepLabel: String,
    val freeDeliveryMessage: String,
    val shippingMessage: String,
    val delayMessage: String,
    val deliveryModesTitle: String,
    val homeDelivery: String,
    val relayDelivery: String,
    val freeDelivery: String,
    val updateAddressButton: String,
    val deliveryNotice: String
)
