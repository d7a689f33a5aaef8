/*
 * Runs a blocking call inside an RxJava Single on the IO scheduler and delivers its outcome on the
 * Android main thread. Subclasses pass a lambda to getResult, and emitResult turns a non-null
 * return into success, and a null return or thrown exception into an error.
 */
package com.lanlevio.lbo.base

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

abstract class BaseDataSource {

    private fun <T> emitResult(function: () -> T, emitter: SingleEmitter<T>) {
        try {
            val data = function()
            // A Single cannot emit null, so a null result becomes a NullPointerException error
            // instead.
            if (data != null)
                emitter.onSuccess(data)
            else
                emitter.onError(NullPointerException("getResult function returned null"))
        } catch (e: Exception) {
            Timber.d("getResult exception %s", e.localizedMessage)
            emitter.onError(e)
        }
    }

    fun <T> getResult(function: () -> T): Single<T> {
        // The lambda runs once per subscription, not when getResult is called.
        val result = Single.create { emitter: SingleEmitter<T> ->
            emitResult(function, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        return result
    }
}
