package com.lanlevio.lbo.base

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single as d_2
import io.reactivex.rxjava3.core.SingleEmitter as e_2
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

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
            else
                emitter.onError(NullPointerException("getResult function returned null"))
        } catch (e: Exception) {
            Timber.d("getResult exception %s", e.localizedMessage)
            emitter.onError(e)
        }
    }

    fun <T> getResult(function: () -> T): d_2<T> {
        val result = d_2.create { emitter: e_2<T> ->
            emitResult(function, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        return result
    }
}
