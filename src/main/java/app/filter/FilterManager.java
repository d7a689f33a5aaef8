package app.filter;

import app.facets.FacetFilter;
import search.SearchQuery;

/**
 * The filter of the product list on screen, shared by the list, its search and the filter sheet:
 * the selection (facetsSelect) and the facets the last search offered (facets).
 */
public interface FilterManager {

    /** The facets of the last search: the values, bounds and total the sheet offers. */
    FacetFilter getFacets();

    /** A copy of the current selection, for the filter sheet to edit and save. */
    FacetFilter getFacetsSelect();

    /** The facet a list was opened on (a brand, an artist or a category), or null. */
    FilterConstants.FilterKind getKind();

    void addDefaultKind(FilterConstants.FilterKind kind);

    /** Forgets the facets of the last search and the list's default facet. */
    void reset();

    /** Starts a new, empty selection. */
    void clearSelection();

    FacetFilter getFilter();

    /** Makes this the selection and asks the list to search again. */
    void setFilter(FacetFilter filter);

    /** The selection the list last searched with. */
    FacetFilter getAppliedFilter();

    /** The filter sheet's change: the same as setFilter. */
    void save(FacetFilter filter);

    /** Keeps the facets of a search that just answered and tells the filter sheet. */
    void applyFacets(FacetFilter facets);

    FilterManager getInstance();

    /** The number of facets the user filters on, for the badge of the filter button. */
    int countResults(SearchQuery searchQuery);
}
