package app.io.support

import io.ktor.http.Parameters
import io.ktor.http.ParametersBuilder

/**
 * Each call starts a fresh ParametersBuilder, so block affects only this result.
 */
public fun build(block: ParametersBuilder.() -> Unit): Parameters =
    ParametersBuilder().apply(block).build()
