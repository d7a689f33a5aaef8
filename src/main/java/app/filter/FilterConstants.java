package app.filter;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.di2.PreferenceStore;
import app.facets.FacetFilter;
import search.SearchQuery;

/**
 * The session's FilterManager. A new selection posts a sticky FilterSelectionEvent, which the
 * product list waits for before it searches; the facets of each answer post a FilterEvent, which
 * refreshes the filter sheet.
 */
public class FilterConstants implements FilterManager {

    public enum FilterKind { BRAND, CATEGORY, ARTIST }

    private final PreferenceStore preferences;
    private FacetFilter facets;
    private FacetFilter facetsSelect;
    private FacetFilter appliedFilter;
    private FilterKind kind;

    public FilterConstants(PreferenceStore preferences) {
        this.preferences = preferences;
        facets = emptyFilter();
        facetsSelect = emptyFilter();
        appliedFilter = facetsSelect;
    }

    private static FacetFilter emptyFilter() {
        return new FacetFilter("", new ArrayList<>(), "", new ArrayList<>(), "", new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                0, 0, 0, 0, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    @Override
    public FacetFilter getFacets() {
        return facets;
    }

    /**
     * A copy of the selection: the filter sheet edits it and saves it, and can save the copy it
     * took when it opened to give the selection back.
     */
    @Override
    public FacetFilter getFacetsSelect() {
        return new Gson().fromJson(new Gson().toJson(facetsSelect), FacetFilter.class);
    }

    @Override
    public FilterKind getKind() {
        return kind;
    }

    @Override
    public void addDefaultKind(FilterKind kind) {
        this.kind = kind;
    }

    @Override
    public void reset() {
        facets = emptyFilter();
        kind = null;
        FilterOptions.instance().commit();
    }

    @Override
    public void clearSelection() {
        facetsSelect = emptyFilter();
    }

    @Override
    public FacetFilter getFilter() {
        return facetsSelect;
    }

    @Override
    public void setFilter(FacetFilter filter) {
        facetsSelect = filter;
        appliedFilter = filter;
        EventBus.getDefault().postSticky(new FilterSelectionEvent());
    }

    @Override
    public FacetFilter getAppliedFilter() {
        return appliedFilter;
    }

    @Override
    public void save(FacetFilter filter) {
        setFilter(filter);
    }

    @Override
    public void applyFacets(FacetFilter facets) {
        if (facets != null) {
            this.facets = facets;
        }
        EventBus.getDefault().post(new FilterEvent());
    }

    @Override
    public FilterManager getInstance() {
        return this;
    }

    @Override
    public int countResults(SearchQuery searchQuery) {
        return facetsSelect.countActiveFilters(searchQuery);
    }
}
