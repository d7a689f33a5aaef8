/*
 * Passes focusRequester to i_2.a with the fixed arguments false, 1 and null; the z_2 argument is
 * only forwarded to hideKeyboard.
 */
package address.form

import m0.z_2
import s1.i_2
import s1.j_2

/**
 * Clears focus when the keyboard action fires.
 */
internal class KeyboardHider(
    private val focusRequester: j_2,
) : (z_2) -> Unit {

    override fun invoke(focusScope: z_2) {
        hideKeyboard(focusScope)
    }

    private fun hideKeyboard(focusScope: z_2) {
        i_2.a(focusRequester, false, 1, null)
    }

}
