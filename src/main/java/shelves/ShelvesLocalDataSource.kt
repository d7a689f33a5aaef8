/*
 * Source of locally stored shelf groups, exposed as a stream.
 */
package shelves

import catalog.CategoryGroup
import kotlinx.coroutines.flow.Flow

interface ShelvesLocalDataSource {
    fun getShelves(): Flow<List<CategoryGroup>>
}
