/*
 * Streams stored shelves with their sub-shelves by turning the DAO's observable result into a
 * Flow, falling back to one empty list when that fails.
 */
package shelves

import androidx.lifecycle.asFlow
import app.shelf.ShelfWithSubShelvesDao
import catalog.CategoryGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import logging.Logger

class ShelvesLocalDataSourceImpl(
    private val shelvesAndSubShelvesDao: ShelfWithSubShelvesDao,
) : ShelvesLocalDataSource {

    override fun getShelves(): Flow<List<CategoryGroup>> {
        return try {
            shelvesAndSubShelvesDao.getShelvesWithSubShelves().asFlow()
        } catch (exception: Exception) {
            Logger.error(exception)
            flowOf(emptyList())
        }
    }
}
