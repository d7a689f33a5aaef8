package app.productdetail

import a1.MutableState
import a1.mutableStateOf

/**
 * Every call returns a new MutableState that starts as an empty string.
 */
private object StringStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf(value = "")
}
