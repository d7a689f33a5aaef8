package app.checkout.shipping

import app.checkout.model.Address2
import app.checkout.model.ShippingInfo

/**
 * The delivery step as shown: the address delivered to, the carriers offered for it (relay points
 * or home), and the one-shot signals the screen acts on (progress message, toast messages, address
 * form to open, maintenance, step to close).
 */
data class CheckoutDeliveryState(
    val progressMessage: String? = null,
    val isSiteInMaintenance: Boolean = false,
    val shouldClose: Boolean = false,
    val toastMessages: List<String> = emptyList(),
    val isLoadingShippings: Boolean = false,
    val relayPointShippings: List<ShippingInfo> = emptyList(),
    val homeShippings: List<ShippingInfo> = emptyList(),
    val shouldShowDeliveryNotice: Boolean = false,
    val address: Address2? = null,
    val shouldDisplayAddressForm: Boolean = false,
    val selectedDeliveryType: DeliveryType = DeliveryType.HOME
)
