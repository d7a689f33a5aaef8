/*
 * Creates a fresh text state holding the initial address's street, or an empty string when either
 * is null.
 */
package address.form

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class InitialFieldValue(
    private val addressState: AddressFormState
) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf(
            value = addressState.initialAddress?.street.orEmpty()
        )
    }
}
