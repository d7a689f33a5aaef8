/*
 * Immutable snapshot of the screen: a loading flag, the saved addresses and the selected id.
 */
package checkout.addresschange

import app.checkout.model.Address2 as Address

data class CheckoutAddressChangeState(
    val isLoading: Boolean = false,
    val addresses: List<Address> = emptyList(),
    val selectedAddressId: Long? = null,
)
