/*
 * Stores each new password value in passwordState, then reports the error captured at construction
 * through onError; a null error skips that call.
 */
package address.form

import a1.u1_2
import kotlin.Unit

internal class PasswordChangeNotifier(
    private val error: FieldError?,
    private val onError: (FieldError) -> Unit,
    private val passwordState: u1_2<String>,
) : (String) -> Unit {

    override fun invoke(value: String) {
        onPasswordChanged(value)
    }

    private fun onPasswordChanged(value: String) {
        AddressFormStateUtils.setPassword(passwordState, value)
        error?.let(onError)
    }
}
