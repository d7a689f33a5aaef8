/*
 * Returns, on each call, a u1_2 that y3_2.i builds from false.
 */
package address.form

import a1.u1_2
import a1.y3_2
import kotlin.jvm.functions.Function0

internal object FalseStateSupplier : Function0<u1_2<Boolean>> {

    override fun invoke(): u1_2<Boolean> {
        return y3_2.i(false, null, 2, null)
    }

}
