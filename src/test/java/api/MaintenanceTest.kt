/*
 * Flips the stub server's maintenance switch through its admin endpoint and checks both sides of
 * it. While it is on, SettingsApi calls fail with a ServerException carrying 503 and
 * SiteAvailabilityApi reports the site down. Once it is off, the site is available again and
 * settings read as before.
 */
package api

import android.app.Application
import infrastructure.ServerException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/** The maintenance switch as the app meets it: calls fail with 503 and SiteAvailabilityApi says the site is down. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaintenanceTest {
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun duringMaintenanceCallsAnswer503AndTheSiteIsReportedUnavailable() {
        val availability = SiteAvailabilityApi(stub.apiUrl())
        val settings = SettingsApi(stub.apiUrl())
        // Checking availability before the switch shows the site starts up, so the false that
        // follows comes from maintenance alone.
        assertTrue(availability.requireSuccessBody().siteAvailable)

        stub.admin("maintenance?on=true")
        assertEquals(503, assertThrows(ServerException::class.java) { settings.getSettings() }.statusCode)
        assertFalse(availability.requireSuccessBody().siteAvailable)

        stub.admin("maintenance?on=false")
        assertTrue(availability.requireSuccessBody().siteAvailable)
        assertEquals("1.0.100", settings.getSettings().minimumVersionAndroid)
    }
}
