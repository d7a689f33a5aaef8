/*
 * Builds a u1_2 via y3_2.i from formState.isInitialDefaultAddress, reading that flag at each call.
 */
package address.form

import a1.u1_2
import a1.y3_2
import kotlin.jvm.functions.Function0

internal class FormStateFlagSupplier(
    private val formState: AddressFormState,
) : Function0<u1_2<Boolean>> {

    override fun invoke(): u1_2<Boolean> {
        return y3_2.i(formState.isInitialDefaultAddress, null, 2, null)
    }

}
