package com.lanlevio.lbo.base

import uq.d_2
import uq.e_2

abstract class BaseDataSource {

    /**
     * An exception thrown by function is logged and passed to onError instead of propagating to
     * the caller.
     */
    private fun <T> emitResult(function: () -> T, emitter: e_2<T>) {
        try {
            val data = function()
            if (data != null)
                emitter.onSuccess(data)
        } catch (e: Exception) {
            xt.a_2.a("getResult exception %s", e.localizedMessage)
            emitter.onError(e)
        }
    }

    fun <T> getResult(function: () -> T): d_2<T> {
        val result = d_2.b { emitter: e_2<T> ->
            emitResult(function, emitter)
        }
            .f(fr.a_2.a())
            .c(tq.b_2.c())
        return result
    }
}
