package start

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/**
 * The start command: runs the app under Robolectric (its Android host here) from its Application
 * and its launcher activity, or from a named activity, with the replacement server started and the
 * app's base URLs pointed at it, and saves a picture of the screen.
 *
 *     mvn -B test -Dtest=StartApp [-Dstart.activity=<class>] [-Dstart.extras=key=value,...]
 *         [-Dstart.name=<name>] [-Dstart.wait=<ms>]
 *
 * Extras are strings; "key=long:42", "key=int:3" and "key=bool:true" give typed values. The
 * picture goes to target/screens/<name>.png (the activity's simple name unless start.name is set).
 * Left out of the normal test run (see the surefire excludes in the pom).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    companion object {
        private lateinit var server: StubServer

        // Runs before Robolectric creates the Application, so the graph reads the server's URLs.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.startForApp()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stopForApp()
        }
    }

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = startIntent(context)
        val activity = AppHost.launch(intent, System.getProperty("start.wait", "4000").toLong())

        val name = System.getProperty("start.name").orEmpty().ifEmpty { activity.javaClass.simpleName }
        val file = File("target/screens/$name.png")
        AppHost.screenshot(activity, file)
        println("start: ${activity.javaClass.name} shown, screen saved to ${file.absolutePath}")
        if (AppHost.blockedHosts.isNotEmpty()) println("start: outside hosts kept off the network: ${AppHost.blockedHosts}")
    }

    /** The named activity with its extras, or the launcher activity of the manifest. */
    private fun startIntent(context: Context): Intent {
        val name = System.getProperty("start.activity").orEmpty()
        val intent = if (name.isEmpty()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: error("no launcher activity in the manifest")
        } else {
            Intent().setClassName(context, name)
        }
        System.getProperty("start.extras").orEmpty().split(',').filter { it.contains('=') }.forEach { pair ->
            val key = pair.substringBefore('=')
            val value = pair.substringAfter('=')
            when {
                value.startsWith("long:") -> intent.putExtra(key, value.removePrefix("long:").toLong())
                value.startsWith("int:") -> intent.putExtra(key, value.removePrefix("int:").toInt())
                value.startsWith("bool:") -> intent.putExtra(key, value.removePrefix("bool:").toBoolean())
                else -> intent.putExtra(key, value)
            }
        }
        return intent
    }

}
