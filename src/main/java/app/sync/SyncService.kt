package app.sync

import app.shelf2.ShelfFacetMapper
import app.translation.Translator
import com.algolia.search.model.response.ResponseSearch
import feature.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import search.SearchRepository
import kotlin.coroutines.suspendCoroutine

/**
 * Keeps the catalogue's category tree in the database for the current store. sync() fetches the
 * category facets and replaces the stored shelves and sub-shelves with them; clearDatabase()
 * empties both tables, as a change of store requires.
 */
class SyncService(
    private val contentSync: ContentSync,
    private val searchRepository: SearchRepository,
    private val shelfFacetMapper: ShelfFacetMapper,
    featureFlags: FeatureFlags,
    translator: Translator,
) {

    fun sync() {
        CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                suspendCoroutine<ResponseSearch> { searchRepository.fetchCategories(it) }
            } catch (e: Exception) {
                // The stored tree stays as it was until the next sync.
                Logger.error(e, "Category sync failed")
                return@launch
            }
            val shelves = shelfFacetMapper.parseCategoryShelves(response)
            // ContentSync runs its writes one after the other: the tables are emptied first.
            contentSync.refreshAll()
            contentSync.saveLocal(shelves)
            contentSync.saveRemote(shelfFacetMapper.buildShelfList(response, shelves))
        }
    }

    fun clearDatabase() {
        contentSync.refreshAll()
    }
}
