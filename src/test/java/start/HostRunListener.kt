package start

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Registered with surefire for every test run: sets up the host's network and crash handler
 * (AppHost) before the first test, so no test reaches an outside host and an uncaught exception on
 * a background thread is reported instead of ending the JVM.
 */
class HostRunListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        AppHost.install()
    }
}
