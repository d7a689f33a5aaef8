package mapping

import catalog.LocalContentItem
import com.algolia.search.model.Attribute
import com.algolia.search.model.response.ResponseSearch

/**
 * Turns the values of one facet of a search (e.g. "brand.name") into list items: the value is both
 * the name and the filter value, its count the number of products, its rank the order.
 */
object ContentItemMapper {
    @JvmStatic
    fun map(response: ResponseSearch, attribute: String): List<LocalContentItem> =
        response.facetsOrNull?.get(Attribute(attribute))?.mapIndexed { index, facet ->
            LocalContentItem(index.toString(), index, facet.value, facet.value, facet.count)
        } ?: emptyList()
}
