/*
 * Runs i_2.a on focusRequester and then onDismissed, in that order, each time it is invoked.
 */
package address.form

import kotlin.Unit
import s1.i_2
import s1.j_2

internal class DismissThenRunAction(
    private val focusRequester: j_2,
    private val onDismissed: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        i_2.a(focusRequester, false, 1, null)
        onDismissed()
    }

}
