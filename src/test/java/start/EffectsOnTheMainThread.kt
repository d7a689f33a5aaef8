package start

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.test.TestScope
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The Compose test rule runs the effects of the app's screens (a screen collecting the state of
 * its view model among them) on kotlinx's UnconfinedTestDispatcher, which goes on in whichever
 * thread resumes an effect: a view model updating its state from an IO thread had the screen
 * write its Compose state on that thread while the main thread measured the screen's lists. For
 * the jobs from the app's start, an effect resumed on another thread goes on on the main thread,
 * as on a device; on the main thread it goes on at once, as before. The frames that the rule's
 * clock launches in its own test scope go on where they are, as before: the main thread waits for
 * that scope's coroutines when a test ends, and one posted to it then would never run.
 */
@Implements(className = "kotlinx.coroutines.test.UnconfinedTestDispatcherImpl", isInAndroidSdk = false)
class EffectsOnTheMainThread {
    @RealObject
    private lateinit var dispatcher: Any

    @Implementation
    fun isDispatchNeeded(context: CoroutineContext): Boolean = toTheMainThread(context)

    @Implementation
    fun dispatch(context: CoroutineContext, block: Runnable) {
        if (toTheMainThread(context)) Handler(Looper.getMainLooper()).post(block)
        else reflector(Unconfined::class.java, dispatcher).dispatch(context, block)
    }

    private fun toTheMainThread(context: CoroutineContext): Boolean =
        !Looper.getMainLooper().isCurrentThread && !inATestScope(context[Job])

    private fun inATestScope(job: Job?): Boolean = job != null && (job is TestScope || inATestScope(job.parent))

    @ForType(className = "kotlinx.coroutines.test.UnconfinedTestDispatcherImpl")
    private interface Unconfined {
        @Direct
        fun dispatch(context: CoroutineContext, block: Runnable)
    }
}
