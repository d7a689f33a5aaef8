/*
 * Immutable profile screen state: loading flags for account and addresses, the customer, a
 * password shown as a fixed mask by default, addresses, and flags for the default-address notice,
 * errors and technical details, with read-only aliases.
 */
package app.account3

import app.checkout.model.Address2
import app.checkout.model.Customer2

data class ProfileState(
    val isAccountLoading: Boolean = false,
    val isAddressLoading: Boolean = false,
    val customer: Customer2? = null,
    val password: String = "**********",
    val addresses: List<Address2> = emptyList(),
    val displayDefaultAddressChanged: Boolean = false,
    val displayError: Boolean = false,
    val technicalInformation: String = "",
    val displayTechnicalInformation: Boolean = false
) {
    // The names the profile screen reads.
    val maskedPassword: String get() = password
    val isDefaultAddressChanged: Boolean get() = displayDefaultAddressChanged
    val hasError: Boolean get() = displayError
    val showTechnicalInformation: Boolean get() = displayTechnicalInformation
}
