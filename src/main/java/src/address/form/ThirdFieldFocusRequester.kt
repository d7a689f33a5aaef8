package address.form

import androidx.compose.ui.focus.d_2
import m0.z_2
import s1.j_2

/**
 * Moves focus on when the keyboard action fires.
 */
internal class ThirdFieldFocusRequester(
    private val focusRequester: j_2,
) : (z_2) -> Unit {

    override fun invoke(focusScope: z_2) {
        requestFocus(focusScope)
    }

    /**
     * The focusScope argument is ignored; the same call runs on every keyboard action.
     */
    private fun requestFocus(focusScope: z_2) {
        focusRequester.o(d_2.b.e())
    }
}
