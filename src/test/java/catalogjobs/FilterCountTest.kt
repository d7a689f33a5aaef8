package catalogjobs

import app.facets.FacetFilter
import org.junit.Assert.assertEquals
import org.junit.Test

/** The filter badge's count (FacetFilter.countActiveFilters) on a list opened with default facets. */
class FilterCountTest {

    @Test
    fun theListsOwnDefaultsDoNotCountAndEachFacetPickedOnTopCountsOnce() {
        // A link that opens the men's hoodies in size M of one brand.
        val filter = FacetFilter("Northwind", listOf(), "", listOf(), "", listOf(), listOf("Men"), listOf("M"),
            listOf(), listOf(), listOf(), 0, 0, 0, 0, listOf(), listOf(), listOf(), listOf())
        assertEquals(0, filter.countActiveFilters(null))

        filter.gender.add("Women")
        filter.size.addAll(listOf("S", "L"))
        filter.brand.add("Kestrel")
        assertEquals(2, filter.countActiveFilters(null))
        assertEquals(listOf("Men", "Women"), filter.gender)
    }
}
