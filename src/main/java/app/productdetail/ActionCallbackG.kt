/*
 * Handles the pause-or-dispose step of a resume/pause lifecycle effect, working like
 * ActionCallbackF by calling whatever getPlayerRelease returns for callbackState.
 */
package app.productdetail

import androidx.compose.runtime.State
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class ActionCallbackG(
    private val second: LifecycleResumePauseEffectScope,
    private val callbackState: State<() -> Unit>,
) : LifecyclePauseOrDisposeEffectResult {

    override fun runPauseOrOnDisposeEffect() {
        // Looked up each time the effect runs.
        val handler = getPlayerRelease(callbackState)
        handler.invoke()
    }
}
