/*
 * Lists the values of one product attribute by running an Algolia facet query on the products
 * index and mapping the response, together with the attribute name, into content items.
 */
package shelves

import app.search2.AlgoliaIndexResolver
import catalog.LocalContentItem
import com.algolia.search.client.ClientSearch
import com.algolia.search.model.Attribute
import com.algolia.search.model.IndexName
import com.algolia.search.model.search.Query
import mapping.ContentItemMapper

class AlgoliaShelvesRemoteDataSource(
    private val algoliaClient: ClientSearch,
    private val algoliaConfiguration: AlgoliaIndexResolver,
) : ShelvesRemoteDataSource {

    override suspend fun searchByAttribute(type: String): List<LocalContentItem> {
        // The index name is resolved anew on every call.
        val index = algoliaClient.initIndex(IndexName(algoliaConfiguration.getProductsIndex()))
        // Only the facet values of the attribute are needed, no hits.
        val query = Query(facets = setOf(Attribute(type)), hitsPerPage = 0)
        val response = index.search(query)
        return ContentItemMapper.map(response, type)
    }
}
