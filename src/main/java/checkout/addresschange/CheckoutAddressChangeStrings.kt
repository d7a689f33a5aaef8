/*
 * Groups the translated labels for the screen, which the view model fills in.
 */
package checkout.addresschange

data class CheckoutAddressChangeStrings(
    val title: String,
    val returnButtonDescription: String,
    val addButton: String,
    val savedAddressesTitle: String,
    val updateButton: String,
    val validateButton: String,
)
