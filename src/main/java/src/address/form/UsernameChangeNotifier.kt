/*
 * Passes each new username to AddressFormStateUtils.updateUsername, then reports the error
 * captured at construction through onError; a null error skips that call.
 */
package address.form

import a1.u1_2
import kotlin.Unit

internal class UsernameChangeNotifier(
    private val error: FieldError?,
    private val onError: (FieldError) -> Unit,
    private val usernameState: u1_2<String>,
) : (String) -> Unit {

    override fun invoke(value: String) {
        onTextChangedNotify(value)
    }

    private fun onTextChangedNotify(value: String) {
        AddressFormStateUtils.updateUsername(usernameState, value)
        error?.let(onError)
    }
}
