package app.io.support

import values.Values
import values.ValuesBuilder

/**
 * Each call starts a fresh ValuesBuilder, so block affects only this result.
 */
public fun build(block: ValuesBuilder.() -> Unit): Values =
    ValuesBuilder().apply(block).build()
