/*
 * Stores each new username value in usernameState through AddressFormStateUtils.setUsername,
 * reporting no error.
 */
package address.form

import a1.u1_2

internal class UsernameChangeHandler(
    private val usernameState: u1_2<String>,
) : (String) -> Unit {

    override fun invoke(value: String) {
        onTextChanged(value)
    }

    private fun onTextChanged(value: String) {
        AddressFormStateUtils.setUsername(usernameState, value)
    }
}
