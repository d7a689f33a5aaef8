package callback

import io.reactivex.rxjava3.functions.Consumer

/**
 * Receives the outcome of an asynchronous call: the value, or the error of the error callback.
 * It is an Rx Consumer, so it can be handed straight to Single.subscribe.
 */
interface ResultCallback<T> : Consumer<T & Any> {
    fun onResult(value: T)

    override fun accept(t: T & Any) = onResult(t)
}
