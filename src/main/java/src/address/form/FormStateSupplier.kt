/*
 * Yields strings.civilityWoman only for a Woman civility and strings.civilityMan in every other
 * case, wrapped in a u1_2 by y3_2.i.
 */
package address.form

import a1.u1_2
import a1.y3_2
import app.checkout.model.Gender
import kotlin.jvm.functions.Function0

/**
 * Creates the civility text state from the initial address.
 */
internal class FormStateSupplier(
    private val formState: AddressFormState,
    private val strings: AddressFormStrings,
) : Function0<u1_2<String>> {

    /**
     * A null initial address or any civility other than Gender.Woman falls through to civilityMan.
     */
    override fun invoke(): u1_2<String> {
        return y3_2.i(
            formState.initialAddress
                ?.takeIf { it.civility == Gender.Woman }
                ?.let { strings.civilityWoman }
                ?: strings.civilityMan,
            null, 2, null,
        )
    }

}
