/*
 * Handles the stop-or-dispose step of a start/stop lifecycle effect by calling whatever
 * getPlayerRelease returns for callbackState.
 */
package app.productdetail

import androidx.compose.runtime.State
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

class ActionCallbackF(
    private val first: LifecycleStartStopEffectScope,
    private val callbackState: State<() -> Unit>,
) : LifecycleStopOrDisposeEffectResult {

    override fun runStopOrDisposeEffect() {
        // Looked up each time the effect runs, not when the object is built.
        val handler = getPlayerRelease(callbackState)
        handler.invoke()
    }
}
