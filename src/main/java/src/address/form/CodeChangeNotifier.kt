/*
 * Stores each new code value in codeState, then reports the error captured at construction through
 * onError; a null error skips that call.
 */
package address.form

import a1.u1_2
import kotlin.Unit

internal class CodeChangeNotifier(
    private val error: FieldError?,
    private val onError: (FieldError) -> Unit,
    private val codeState: u1_2<String>,
) : (String) -> Unit {

    override fun invoke(value: String) {
        onCodeChanged(value)
    }

    private fun onCodeChanged(value: String) {
        AddressFormStateUtils.setCode(codeState, value)
        error?.let(onError)
    }
}
