/*
 * Runs one filtered search through SearchClients.clientSearch, with the app.search.baseUrl system
 * property pointing at the stub server, and checks which product ids come back. The property is
 * cleared after each test so it does not outlast it.
 */
package search3

import android.app.Application
import com.algolia.search.logging.LogLevel
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import com.algolia.search.model.IndexName
import com.algolia.search.model.search.Query
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/** The app's search client, pointed at the stub server by the app.search.baseUrl setting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchClientsTest {
    @get:Rule
    val stub = StubServerRule()

    @After
    fun clearSetting() {
        System.clearProperty("app.search.baseUrl")
    }

    @Test
    fun aFilteredSearchIsAnsweredByTheServerOfTheSetting() = runBlocking {
        // Set before the client is created and the index initialised.
        System.setProperty("app.search.baseUrl", stub.server().baseUrl())
        val index = SearchClients.clientSearch(ApplicationID("APP"), APIKey("KEY"), LogLevel.None)
            .initIndex(IndexName("products_fr"))

        // Only products of that brand priced under 70 in the fr prices should match. Ids are
        // compared as a set, so hit order does not matter.
        val hits = index.search(Query(filters = "brand.name:\"Northwind\" AND prices.fr.price < 70")).hits
        assertEquals(setOf("101", "106"), hits.map { it.json["objectID"]!!.jsonPrimitive.content }.toSet())
    }
}
