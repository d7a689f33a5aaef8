/*
 * Checks that StoreLocalStorage starts with no chosen store, fetches the store list from the
 * StubServerRule server through StoreDataSource, and keeps a saved choice for a fresh instance.
 * fetchStores turns the callback-based fetch into a blocking call by polling until one of its two
 * callbacks has fired.
 */
package app.store

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.StoreApi
import app.checkout.model.StoreConfig
import app.datasource.StoreDataSource
import app.di2.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/**
 * The store picker's storage: the store list from the server and the chosen store kept across
 * launches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreLocalStorageTest {
    @get:Rule
    val stub = StubServerRule()

    private val context: Application = ApplicationProvider.getApplicationContext()

    private fun fetchStores(storage: StoreLocalStorage): List<StoreConfig> {
        var stores: List<StoreConfig>? = null
        var error: Exception? = null
        // The first callback receives the list and the second the exception; either one being set
        // ends the wait below.
        storage.fetchStores(StoreDataSource(StoreApi(stub.apiUrl())), { stores = it }, { error = it })
        val deadline = System.currentTimeMillis() + 10_000
        while (stores == null && error == null) {
            check(System.currentTimeMillis() < deadline) { "no answer" }
            Thread.sleep(10)
            // Idling the Robolectric main looper runs work posted to the main thread, where a
            // callback may be delivered; the 10 s deadline turns a fetch that never answers into a
            // failed check instead of a hung test.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The loop only exits once one of the two is set, so when the list is null the error is
        // non-null and is rethrown here.
        return stores ?: throw error!!
    }

    @Test
    fun theChosenStoreIsKeptAcrossLaunches() {
        val storage = StoreLocalStorage(context, PreferenceStore(context))
        assertNull(storage.getSelectedStore())

        val stores = fetchStores(storage)
        assertEquals(listOf("laboutiqueofficielle", "ryses_com", "ryses_es"), stores.map { it.id })
        storage.saveSelectedStore(stores[2])

        // A new StoreLocalStorage over a new PreferenceStore stands for the next launch: the
        // choice has to come back from storage, not from the first instance's memory.
        val relaunched = StoreLocalStorage(context, PreferenceStore(context)).getSelectedStore()!!
        assertEquals("ryses_es", relaunched.code)
        assertEquals("es", relaunched.langCode)
        assertTrue(relaunched.isSelected)
    }
}
