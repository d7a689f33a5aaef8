/*
 * Remote lookup of content items by attribute name.
 */
package shelves

import catalog.LocalContentItem

interface ShelvesRemoteDataSource {

    suspend fun searchByAttribute(type: String): List<LocalContentItem>
}
