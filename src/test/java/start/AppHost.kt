package start

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.time.Duration
import java.util.Collections

/**
 * The parts of an Android device that Robolectric leaves to the one who runs the app: a network
 * that reaches only this machine (the replacement server), a crash handler for background threads,
 * starting the activities that an activity starts, and a picture of the screen.
 */
object AppHost {
    /** Uncaught exceptions of background threads, in the order they came. */
    val crashes: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())

    /** Hosts other than this machine that the app tried to reach. */
    val blockedHosts: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /**
     * Installs the network and the crash handler for the whole test JVM (HostRunListener does it
     * before the first test).
     */
    fun install() {
        crashes.clear()
        blockedHosts.clear()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("host: uncaught in ${thread.name}: $e")
            if (e.stackTrace.none { it.className.startsWith("com.appsflyer.") }) e.printStackTrace()
            crashes += e
        }
        // Every outside host goes to a closed local port, so a call fails at once.
        val closed = Proxy(Proxy.Type.HTTP, InetSocketAddress(InetAddress.getLoopbackAddress(), 1))
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> {
                val host = uri.host ?: return listOf(Proxy.NO_PROXY)
                if (host == "127.0.0.1" || host == "localhost") return listOf(Proxy.NO_PROXY)
                blockedHosts += host
                return listOf(closed)
            }

            override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {}
        })
    }

    /** App crashes: the uncaught exceptions other than those of the AppsFlyer SDK's own threads. */
    fun appCrashes(): List<Throwable> = crashes.filter { e ->
        e.stackTrace.none { it.className.startsWith("com.appsflyer.") }
    }

    private var current: ActivityController<out Activity>? = null

    /**
     * Starts the activity of the intent, lets it settle, then starts in turn each activity it
     * started (as the system would), and returns the one on screen.
     */
    fun launch(intent: Intent, settleMillis: Long): Activity {
        startProviders()
        destroyEarlier()
        below.clear()
        current = start(intent)
        return follow(settleMillis)
    }

    /**
     * Lets the screen settle, then starts each activity the one on screen started, and returns the
     * one on screen.
     */
    fun follow(settleMillis: Long): Activity {
        var controller = current!!
        settle(settleMillis)
        val application = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        repeat(5) {
            val next = application.nextStartedActivity ?: return controller.get()
            if (next.component == null) return controller.get()
            // The activity below goes to the background, or away when it has finished.
            controller.pause().stop()
            if (controller.get().isFinishing) controller.destroy() else below += controller
            controller = start(next)
            current = controller
            settle(settleMillis)
        }
        return controller.get()
    }

    /** The activities under the one on screen, the nearest last. */
    private val below = mutableListOf<ActivityController<out Activity>>()

    /**
     * Once the activity on screen has finished, takes it away and brings back the one below it,
     * as the system does; returns the one on screen.
     */
    fun back(settleMillis: Long): Activity {
        settle(0)
        val top = current!!
        if (top.get().isFinishing && below.isNotEmpty()) {
            top.pause().stop().destroy()
            val under = below.removeAt(below.size - 1)
            // A start for a result gets the finished activity's result (canceled when it set none).
            val finished = shadowOf(top.get())
            runCatching { shadowOf(under.get()).receiveResult(top.get().intent, finished.resultCode, finished.resultIntent) }
            current = under.restart().resume()
        }
        settle(settleMillis)
        return current!!.get()
    }

    /**
     * Creates the content providers of the manifest, as the system does at process start (a
     * library such as Picasso keeps its context from its provider).
     */
    fun startProviders() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().forEach { provider ->
            if (context.contentResolver.acquireContentProviderClient(provider.authority.split(';')[0]) == null) {
                val providerClass = Class.forName(provider.name).asSubclass(ContentProvider::class.java)
                Robolectric.setupContentProvider(providerClass, provider.authority)
            }
        }
    }

    private fun start(intent: Intent): ActivityController<out Activity> {
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(activityClass, intent).setup().also { open += it }
    }

    /**
     * Destroys the activities an earlier test left on screen, so the fragments the app keeps for
     * the process (the tabs' getInstance()) are free for this test's activities.
     */
    private fun destroyEarlier() {
        val application = ApplicationProvider.getApplicationContext<android.app.Application>()
        open.filter { it.get().application !== application }.forEach { controller ->
            open -= controller
            runCatching { controller.pause().stop().destroy() }
        }
    }

    /**
     * Runs what the main looper has due while the app's background work (network calls,
     * coroutines on the IO threads) finishes and posts its results back.
     */
    fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        val looper = shadowOf(Looper.getMainLooper())
        // The app's clock moves on with the real one, so posted delays and animations run.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            looper.idleFor(Duration.ofMillis(50))
            current?.get()?.let { finishPageLoads(it.window.decorView) }
        }
        looper.idle()
    }

    private val loadedPages = mutableSetOf<Pair<Int, String?>>()

    /** Robolectric's WebView renders nothing: each new page it is given counts as loaded. */
    private fun finishPageLoads(view: View) {
        if (view is WebView) {
            val shadow = shadowOf(view)
            val page = System.identityHashCode(view) to (shadow.lastLoadData?.data ?: shadow.lastLoadedUrl)
            if (page.second != null && loadedPages.add(page)) {
                val url = shadow.lastLoadedUrl ?: "about:blank"
                shadow.webViewClient?.onPageStarted(view, url, null)
                shadow.webViewClient?.onPageFinished(view, url)
            }
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) finishPageLoads(view.getChildAt(i))
        }
    }

    /** Takes the activity on screen away once it has finished (Back), as the system does. */
    fun closeFinished() {
        current?.takeIf { it.get().isFinishing }?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private val open = mutableListOf<ActivityController<out Activity>>()

    /**
     * Closes the activities the host started that are still there, as when the app's task is
     * removed. A test that starts MainActivity again calls it first: the tabs are singletons that
     * one MainActivity at a time can hold.
     */
    fun closeAll() {
        open.reversed().filter { !it.get().isDestroyed }.forEach { controller ->
            val state = (controller.get() as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState
            if (state == androidx.lifecycle.Lifecycle.State.RESUMED) controller.pause()
            if (state?.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED) == true) controller.stop()
            controller.destroy()
        }
        open.clear()
        current = null
    }
}
