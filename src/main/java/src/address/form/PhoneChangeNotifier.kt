/*
 * Stores each new phone value in phoneState, then reports the error captured at construction
 * through onError; a null error skips that call.
 */
package address.form

import a1.u1_2
import kotlin.Unit

internal class PhoneChangeNotifier(
    private val error: FieldError?,
    private val onError: (FieldError) -> Unit,
    private val phoneState: u1_2<String>,
) : (String) -> Unit {

    override fun invoke(value: String) {
        onPhoneChanged(value)
    }

    private fun onPhoneChanged(value: String) {
        AddressFormStateUtils.setPhone(phoneState, value)
        error?.let(onError)
    }
}
