/*
 * Builds an immutable Ktor parameters object by running a configuration block.
 */
package app.io.support

import io.ktor.http.Parameters as Values
import io.ktor.http.ParametersBuilder as ValuesBuilder

public fun build(block: ValuesBuilder.() -> Unit): Values =
    ValuesBuilder().apply(block).build()
