package app.productdetail

import a1.j4_2
import t4.g_2
import t4.h_2

class ActionCallbackF(
    private val first: g_2,
    private val callbackState: j4_2,
) : h_2 {

    /**
     * The handler is fetched from callbackState on every call and never cached.
     */
    override fun a() {
        val handler = getPlayerRelease(callbackState)
        handler.invoke()
    }
}
