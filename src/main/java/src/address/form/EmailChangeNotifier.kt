/*
 * Stores each new email value in emailState, then reports the error captured at construction
 * through onError; a null error skips that call.
 */
package address.form

import a1.u1_2
import kotlin.Unit

internal class EmailChangeNotifier(
    private val error: FieldError?,
    private val onError: (FieldError) -> Unit,
    private val emailState: u1_2<String>,
) : (String) -> Unit {

    override fun invoke(value: String) {
        onEmailChanged(value)
    }

    private fun onEmailChanged(value: String) {
        AddressFormStateUtils.setEmail(emailState, value)
        error?.let(onError)
    }
}
