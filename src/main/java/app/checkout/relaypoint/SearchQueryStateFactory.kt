/*
 * Creates a new observable search query state holding an empty string on every invocation.
 */
package app.checkout.relaypoint

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SearchQueryStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
