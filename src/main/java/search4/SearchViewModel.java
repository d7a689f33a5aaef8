/*
 * Holds product search results for a screen as LiveData and fetches them from SearchService on a
 * background coroutine context, choosing one of four requests by which inputs are set. Each public
 * getter creates the results LiveData and starts a fetch only when none exists, so later calls
 * only store the new query, sort or text and return the same LiveData; resetResults or
 * clearResults must run first for the next getter call to fetch. Search responses are merged by
 * SearchResponseMapper into the shared searchState, which is posted whole each time. Site
 * availability is reported separately through loadingState.
 */
package search4;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.algolia.search.model.ObjectID;
import com.algolia.search.model.response.ResponseObjects;
import com.algolia.search.model.response.ResponseSearch;
import com.lanlevio.lbo.LboApplication;

import app.datasource.MaintenanceDataSource;
import app.datasource.ProductDataSource;

import search2.SearchResponseMapper;

import java.util.ArrayList;
import java.util.List;

import coroutines.CoroutineDispatchers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import lbo.sdkapifront.model.SiteAvailableResponse;

import app.facets.FacetResult;
import checkout2.BasketService;
import search3.SearchService;
import feature.FeatureFlags;
import app.filter.FilterManager;
import search.SearchQuery;

public class SearchViewModel extends ViewModel {

    /**
     * setSortAndSearch parses its argument with valueOf, so the name must match a constant
     * exactly, e.g. "TOPSALES", or IllegalArgumentException is thrown.
     */
    public enum SearchSort { NEWS, TOPSALES, PROMOTIONS, SALES, FLASHSALES, OUTLET, SUBCATEGORY, OTHER};

    /**
     * Set by the injector in the constructor, or from outside through SearchViewModelSetters,
     * which reaches these fields by package access.
     */
    BasketService configStore;
    FeatureFlags preferences;
    FilterManager tracker;
    MaintenanceDataSource siteApi;
    ProductDataSource apiService;
    SearchResponseMapper mapper;

    SearchService repository;

    /**
     * Receives the site-available flag; callbacks use postValue, which may be called from any
     * thread.
     */
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /**
     * Null until a getter or a response creates it; while null, the next getter call starts a
     * fetch.
     */
    private MutableLiveData<FacetResult> searchResult;
    private MutableLiveData<List<Object>> objectsResult;

    private String queryText;
    private SearchQuery searchRequest;
    /**
     * Zero-based page sent with every request; loadNextPage raises it and resetPage sets it back
     * to 0.
     */
    private int page = 0;
    private ArrayList<Object> filterList = new ArrayList<>();
    private SearchSort sortType;
    /**
     * Numeric product ids; each is turned into an ObjectID string before the by-id request.
     */
    private List<Long> objectIds;

    /**
     * The mapper writes every search response into this one object, and the same object is posted
     * each time, so observers see merged pages until resetSearchState replaces it.
     */
    private FacetResult searchState = new FacetResult();
    /**
     * Hit count from the last response that carried one; a response without a count leaves it
     * unchanged.
     */
    private int totalHits;
    /**
     * Read only by the listing-sort branch; the text and request branches pass a fixed true to the
     * mapper.
     */
    private boolean appendResults = true;

    public SearchViewModel() {
        // Dependencies are injected here, so the application's component must already exist when
        // the ViewModel is created.
        LboApplication.getInstance().getLboComponent().inject(this);
  }

    private void onSiteAvailable(SiteAvailableResponse response) { loadingState.postValue(response.getSiteAvailable()); }
    /**
     * A failed check posts true, so an error is reported the same way as an available site.
     */
    private void onSiteError(Exception error) { loadingState.postValue(true); }

    public void observeSiteAvailability() {
        // The answer arrives later in loadingState, not as a return value.
        siteApi.getSiteAvailability(
                response -> onSiteAvailable(response),
                error -> onSiteError(error)
        );
    }

    public int countResults(SearchQuery searchQuery) {
        // Counts through the instance returned by FilterManager.getInstance(), not through the
        // injected field directly.
        return tracker.getInstance().countResults(searchQuery);
    }

    public LiveData<FacetResult> getSearchLiveData(SearchQuery query) {
        // The query is stored even when no fetch starts; if the LiveData already exists, it is
        // used only at the next fetch, for example from loadNextPage.
        this.searchRequest = query;
        if (searchResult == null) {
            searchResult = new MutableLiveData<>();
            fetchResults();
        }
        return searchResult;
    }

    public MutableLiveData<FacetResult> getSearchResults() {
        if (searchResult == null) {
            searchResult = new MutableLiveData<>();
            fetchResults();
        }
        return searchResult;
    }

    public MutableLiveData<FacetResult> setSortAndSearch(String sortName, boolean append) {
        // Unless query text or object ids are set, the next fetch takes the listing branch with
        // this sort.
        this.sortType = SearchSort.valueOf(sortName);
        this.appendResults = append;
        if (searchResult == null) {
            searchResult = new MutableLiveData<>();
            fetchResults();
        }
        return searchResult;
    }

    public MutableLiveData<FacetResult> searchText(String text) {
        // A non-empty text outranks every other input in fetchResults; null or an empty string
        // falls through to the other branches.
        this.queryText = text;
        if (searchResult == null) {
            searchResult = new MutableLiveData<>();
            fetchResults();
        }
        return searchResult;
    }

    public MutableLiveData<Boolean> getLoadingState() { return loadingState; }
    public int getTotalHits() { return totalHits; }

    public void loadNextPage() {
        // Always fetches, unlike the getters; results go to the existing LiveData. E.g. after page
        // 0, one call requests page 1.
        ++this.page;
        fetchResults();
    }

    public void resetResults() {
        // Drops only the reference: observers keep the old LiveData, and searchState keeps its
        // merged content.
        this.searchResult = null;
    }

    public void resetSearchState() { searchState = new FacetResult(); }

    /** The next search starts again from the first page. */
    public void resetPage() { this.page = 0; }

    /** Drops the results on screen: the next search fills a new LiveData with a new list. */
    public void clearResults() {
        resetResults();
        resetSearchState();
    }


    // Searches by query text first, then by object ids, then by listing sort, else by the search request.
    private void fetchResults() {

        // Text branch; it always appends and sends the current page.
        if (queryText != null && !queryText.isEmpty()) {
            repository.searchProducts(new Continuation<ResponseSearch>() {
                @NonNull
                @Override
                public CoroutineContext getContext() {
                    // Requests run on the background dispatcher; each response is moved to the
                    // main looper before state is changed.
                    return CoroutineDispatchers.background();
                }

                @Override
                public void resumeWith(@NonNull Object out) {
                    // resumeWith receives either the value or a boxed failure; anything that is
                    // not a ResponseSearch, such as a failure, is ignored and nothing is posted.
                    if (out instanceof ResponseSearch) {
                        ResponseSearch response = (ResponseSearch) out;
                        // Running notifyResult on the main looper keeps all changes to searchState
                        // and totalHits on one thread.
                        new Handler(Looper.getMainLooper()).post(() -> notifyResult(response));
                    }
                }

                private void notifyResult(ResponseSearch response) {
                    // Merges the response into the shared searchState; the last argument is the
                    // same flag the listing branch takes from appendResults.
                    mapper.handleSearchResponse(response, searchState, true);
                    // Passes the merged facets to the filter manager so the filters match the
                    // current results.
                    tracker.applyFacets(searchState.getFacets());
                    // Recreated here if resetResults cleared it while the request ran; that new
                    // LiveData has no observer until a getter returns it.
                    if (searchResult == null) {
                        searchResult = new MutableLiveData<>();
                    }
                    searchResult.postValue(searchState);

                    // A null count keeps the previous totalHits.
                    if (response.getNbHitsOrNull() != null) {
                        totalHits = response.getNbHitsOrNull();
                    }
                }
            }, this.queryText, page);

        } else if (objectIds != null && objectIds.size() > 0) {

            // E.g. ids [12, 40] become ObjectIDs "12" and "40".
            List<ObjectID> ids = new ArrayList<>();
            for (int i = 0; i < objectIds.size(); ++i) {
                ids.add(new ObjectID(String.valueOf(objectIds.get(i))));
            }

            repository.getProductsByIds(new Continuation<ResponseObjects>() {
                @NonNull
                @Override
                public CoroutineContext getContext() {
                    return CoroutineDispatchers.background();
                }

                @Override
                public void resumeWith(@NonNull Object out) {
                    if (out instanceof ResponseObjects) {
                        ResponseObjects response = (ResponseObjects) out;
                        // Parsed products go to objectsResult, not searchResult, and this branch
                        // posts without moving to the main looper.
                        objectsResult.postValue(mapper.parseProducts(response));
                    }
                }
            }, ids);

        } else if (sortType != null) {
            // Listing branch, used when neither text nor ids are set but a sort was chosen; the
            // sort and page go to the request.
            repository.fetchProductsFromListing(new Continuation<ResponseSearch>() {
                @NonNull
                @Override
                public CoroutineContext getContext() {
                    return CoroutineDispatchers.background();
                }

                @Override
                public void resumeWith(@NonNull Object out) {
                    if (out instanceof ResponseSearch) {
                        ResponseSearch response = (ResponseSearch) out;
                        new Handler(Looper.getMainLooper()).post(() -> notifyResult(response));
                    }
                }

                private void notifyResult(ResponseSearch response) {
                    // Passes appendResults from setSortAndSearch, where the other branches pass a
                    // fixed true.
                    mapper.handleSearchResponse(response, searchState, appendResults);
                    tracker.applyFacets(searchState.getFacets());
                    if (searchResult == null) {
                        searchResult = new MutableLiveData<>();
                    }
                    searchResult.postValue(searchState);

                    if (response.getNbHitsOrNull() != null) {
                        totalHits = response.getNbHitsOrNull();
                    }
                }
            }, this.sortType, page);

        } else {
            // Fallback: the SearchQuery stored by getSearchLiveData, which is still null if that
            // method was never called.
            repository.fetchProducts(searchRequest, new Continuation<ResponseSearch>() {
                @NonNull
                @Override
                public CoroutineContext getContext() {
                    return CoroutineDispatchers.background();
                }

                @Override
                public void resumeWith(@NonNull Object out) {
                    if (out instanceof ResponseSearch) {
                        ResponseSearch response = (ResponseSearch) out;
                        new Handler(Looper.getMainLooper()).post(() -> notifyResult(response));
                    }
                }

                private void notifyResult(ResponseSearch response) {
                    mapper.handleSearchResponse(response, searchState, true);
                    tracker.applyFacets(searchState.getFacets());
                    if (searchResult == null) {
                        searchResult = new MutableLiveData<>();
                    }
                    searchResult.postValue(searchState);

                    if (response.getNbHitsOrNull() != null) {
                        totalHits = response.getNbHitsOrNull();
                    }
                }
            }, this.page);
        }


    }

}
