/*
 * Creates a fresh text state holding the initial address's zip code, or an empty string when
 * either is null.
 */
package address.form

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class SecondaryFieldValue(
    private val addressState: AddressFormState
) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf(
            value = addressState.initialAddress?.zipCode.orEmpty()
        )
    }
}
