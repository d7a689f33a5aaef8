package call

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * One pending API call (the Single of BaseDataSource.getResult): enqueue subscribes to it, so the
 * value reaches the success callback and the error the error callback.
 */
class ApiCall<T : Any> private constructor(private val single: Single<T>) {

    fun enqueue(success: Consumer<in T>, error: Consumer<in Throwable>): Disposable =
        single.subscribe(success, error)

    /** The same as enqueue, under the name some data sources call it. */
    fun handle(success: Consumer<in T>, error: Consumer<in Throwable>): Disposable = enqueue(success, error)

    companion object {
        @JvmStatic
        fun <T : Any> wrap(single: Single<T>): ApiCall<T> = ApiCall(single)

        /** The same as wrap, under the name some data sources call it. */
        @JvmStatic
        fun <T : Any> of(single: Single<T>): ApiCall<T> = wrap(single)
    }
}
