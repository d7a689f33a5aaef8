/*
 * Keeps the selected store as JSON in two places: a preference entry and a private file named
 * selected_store. Saving writes both. Reading uses the preference and falls back to the file when
 * that entry yields no store with an id. A successful fallback is reported to Crashlytics and the
 * log, then written back to both places. Fetching stores only passes the listeners on to the given
 * data source.
 */
package app.store

import android.content.Context
import app.di2.PreferenceStore
import app.datasource.StoreDataSource
import app.checkout.model.StoreConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.lanlevio.lbo.base.ApiResponse
import logging.logException
import logging.logMessage
import java.io.FileNotFoundException
import kotlin.text.Charsets

class StoreLocalStorage(
    private val context: Context,
    private val sharedPreferencesManager: PreferenceStore,
) {
    companion object {
        private const val APPLICATION_STORE_KEY = "APPLICATION_STORE_KEY"
    }

    // Restores the selected store from the backup file when the preferences hold none.
    private fun readFallbackStore(): StoreConfig? {
        return try {
            val raw = context.openFileInput("selected_store")
                .bufferedReader(Charsets.UTF_8)
                .use { it.readText() }
            val parsed = Gson().fromJson(raw, StoreConfig::class.java)

            // A null parse or a store without an id yields null, the same result as a missing or
            // unreadable file.
            if (parsed?.id != null) {
                FirebaseCrashlytics
                    .getInstance()
                    .recordException(Exception("EmptyStoreHandling : fallback was used successfully"))

                logMessage("EmptyStoreHandling : fallback was used successfully")
                // Rewrites the preference and the file, so later reads succeed without going
                // through the fallback.
                saveSelectedStore(parsed)

                parsed
            } else {
                null
            }
        } catch (e: FileNotFoundException) {
            logException(e, "EmptyStoreHandling")
            // File doesn't exist
            null
        } catch (e: Exception) {
            logException(e, "EmptyStoreHandling")
            null
        }
    }

    fun getSelectedStore(): StoreConfig? {
        val parsed = Gson().fromJson(
            sharedPreferencesManager.getString(APPLICATION_STORE_KEY),
            StoreConfig::class.java
        )
        // When the preference entry parses to null or to a store without an id, the file backup is
        // tried instead.
        if (parsed?.id != null) {
            return parsed
        }
        return readFallbackStore()
    }

    /** The selected store, read as a property (getSelectedStore keeps the name Java callers use). */
    val selectedStore: StoreConfig?
        @JvmName("selectedStore") get() = getSelectedStore()

    fun fetchStores(
        storeService: StoreDataSource,
        apiResponseListener: ApiResponse.ApiResponseListener<List<StoreConfig>>,
        errorListener: ApiResponse.ApiErrorListener
    ) {
        storeService.requestStores(
            apiResponseListener,
            errorListener,
        )
    }

    fun saveSelectedStore(storeUI: StoreConfig) {
        // Sets isSelected on the caller's object before serializing, so both stored copies record
        // the store as selected.
        storeUI.isSelected = true
        val asJson = Gson().toJson(storeUI)
        sharedPreferencesManager.putString(APPLICATION_STORE_KEY, asJson)
        writeStoreFile(asJson)
    }

    private fun writeStoreFile(storeAsJson: String) {
        // MODE_PRIVATE replaces any earlier content, so the file holds only the latest saved
        // store.
        context.openFileOutput("selected_store", Context.MODE_PRIVATE).use {
            it.write(storeAsJson.toByteArray(Charsets.UTF_8))
        }
    }
}
