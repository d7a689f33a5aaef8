/*
 * Holds the single answer or error list of one call. A test passes the recorder as the callback,
 * then calls await() and reads response, errors and onMainThread.
 */
package com.lanlevio.lbo.base

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Records what a Callback receives, and on which thread; await() runs the main looper until then. */
class CallbackRecorder<T> : Callback<T> {
    var response: T? = null
    var errors: ErrorResponseList? = null
    var onMainThread = false

    override fun ok(response: T) {
        this.response = response
        onMainThread = Looper.myLooper() == Looper.getMainLooper()
    }

    override fun nok(errors: ErrorResponseList) {
        this.errors = errors
        onMainThread = Looper.myLooper() == Looper.getMainLooper()
    }

    fun await(): CallbackRecorder<T> {
        val deadline = System.currentTimeMillis() + 10_000
        while (response == null && errors == null) {
            check(System.currentTimeMillis() < deadline) { "no answer" }
            Thread.sleep(10)
            // Sleeping lets background threads deliver, and idling runs anything they posted to
            // the main looper, so answers handed to the main thread arrive here.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return this
    }
}
