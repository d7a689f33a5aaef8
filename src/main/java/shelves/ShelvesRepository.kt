/*
 * Shelf data: a stream of stored groups plus remote artist and brand lists.
 */
package shelves

import catalog.CategoryGroup
import catalog.LocalContentItem
import kotlinx.coroutines.flow.Flow

interface ShelvesRepository {
    val shelves: Flow<List<CategoryGroup>>

    suspend fun getArtists(): List<LocalContentItem>
    suspend fun getBrands(): List<LocalContentItem>
}
