/*
 * Creates a fresh MutableState holding an empty string on every call, as a function.
 */
package app.productdetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object StringStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf(value = "")
}
