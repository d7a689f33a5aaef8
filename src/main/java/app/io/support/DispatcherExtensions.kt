package app.io.support

import jr.a1_2
import jr.i0_2

internal fun a1_2.dispatcherWithThreads(
    threadCount: Int,
    dispatcherName: String,
): i0_2 = a1_2.b().Z1(threadCount)
