package appupdate

import app.util.VersionComparator
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The update check asks for an update when the minimum version the server sets is greater than
 * the app's version, 1.0.159 (VersionComparator.compareVersions(minimum, "1.0.159") > 0).
 */
class MinimumVersionTest {
    private fun updateRequired(minimum: String) = VersionComparator.compareVersions(minimum, "1.0.159") > 0

    @Test
    fun anUpdateIsRequiredOnlyBelowTheMinimumVersion() {
        val cases = mapOf(
            "1.0.100" to false, // the server's seed: the app is recent enough
            "1.0.159" to false, // the same version
            "1.0.160" to true,
            "1.0.1590" to true, // parts are numbers, not text
            "1.1" to true, // a higher minor version with fewer parts
            "1.0.159.1" to true, // one more part
            "2.0.0-beta" to true,
        )
        assertEquals(cases, cases.mapValues { updateRequired(it.key) })
    }
}
