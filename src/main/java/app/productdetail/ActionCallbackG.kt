package app.productdetail

import a1.j4_2
import t4.e_2
import t4.f_2

class ActionCallbackG(
    private val second: f_2,
    private val callbackState: j4_2,
) : e_2 {

    /**
     * The handler is fetched from callbackState on every call and never cached.
     */
    override fun a() {
        val handler = getPlayerRelease(callbackState)
        handler.invoke()
    }
}
