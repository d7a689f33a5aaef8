/*
 * Toggle callback that flips the auto-login flag held in autoLoginState, reading the current value
 * and storing its negation, so true becomes false.
 */
package address.form

import a1.u1_2
import kotlin.Unit

internal class AutoLoginToggleHandler(
    private val autoLoginState: u1_2<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        onAutoLoginToggled(checked)
    }

    private fun onAutoLoginToggled(checked: Boolean) {
        AddressFormStateUtils.setAutoLogin(autoLoginState, !AddressFormStateUtils.getAutoLogin(autoLoginState))
    }
}
