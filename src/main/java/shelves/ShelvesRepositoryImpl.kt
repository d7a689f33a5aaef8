/*
 * Combines the local shelf stream with remote attribute searches: artists and brands are each a
 * search on one attribute name, run on the injected dispatcher, while shelves come straight from
 * the local source.
 */
package shelves

import catalog.CategoryGroup
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class ShelvesRepositoryImpl(
    private val shelveRemoteDataSource: ShelvesRemoteDataSource,
    private val shelveLocalDataSource: ShelvesLocalDataSource,
    private val dispatcher: CoroutineDispatcher,
) : ShelvesRepository {

    /**
     * A getter, so every read calls getShelves again and gets a new Flow.
     */
    override val shelves: Flow<List<CategoryGroup>> get() = shelveLocalDataSource.getShelves()

    override suspend fun getArtists() = withContext(dispatcher) {
        shelveRemoteDataSource.searchByAttribute("artists.name")
    }

    override suspend fun getBrands() = withContext(dispatcher) {
        shelveRemoteDataSource.searchByAttribute("brand.name")
    }
}
