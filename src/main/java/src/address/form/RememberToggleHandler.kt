/*
 * Toggle callback that flips the remember flag held in rememberState, reading the current value
 * and storing its negation, so false becomes true.
 */
package address.form

import a1.u1_2
import kotlin.Unit

internal class RememberToggleHandler(
    private val rememberState: u1_2<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        onRememberToggled(checked)
    }

    private fun onRememberToggled(checked: Boolean) {
        AddressFormStateUtils.setRemember(rememberState, !AddressFormStateUtils.getRemember(rememberState))
    }
}
