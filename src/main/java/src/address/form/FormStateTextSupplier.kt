/*
 * Builds a u1_2 via y3_2.i from the initial address's city, using an empty string when the address
 * or city is null.
 */
package address.form

import a1.u1_2
import a1.y3_2
import kotlin.jvm.functions.Function0

internal class FormStateTextSupplier(
    private val formState: AddressFormState,
) : Function0<u1_2<String>> {

    override fun invoke(): u1_2<String> {
        return y3_2.i(
            formState.initialAddress
                ?.city
                ?: "",
            null, 2, null,
        )
    }

}
