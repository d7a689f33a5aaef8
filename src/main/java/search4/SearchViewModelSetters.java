/*
 * Static setters that write each package-visible dependency field of a SearchViewModel from
 * outside, one field per method, without reading or checking the value; they must stay in the same
 * package to reach those fields.
 */
package search4;

import app.datasource.MaintenanceDataSource;
import app.datasource.ProductDataSource;

import search2.SearchResponseMapper;

import search3.SearchService;

import checkout2.BasketService;

import feature.FeatureFlags;

import app.filter.FilterManager;

public final class SearchViewModelSetters {

    public static void setConfigStore(SearchViewModel viewModel, BasketService s) { viewModel.configStore = s; }
    public static void setPreferences(SearchViewModel viewModel, FeatureFlags s) { viewModel.preferences = s; }
    public static void setTracker(SearchViewModel viewModel, FilterManager s) { viewModel.tracker = s; }
    public static void setSiteApi(SearchViewModel viewModel, MaintenanceDataSource s) { viewModel.siteApi = s; }
    public static void setApiService(SearchViewModel viewModel, ProductDataSource s) { viewModel.apiService = s; }
    public static void setMapper(SearchViewModel viewModel, SearchResponseMapper s) { viewModel.mapper = s; }
    /**
     * Replacing the repository changes which service the next fetchResults call uses.
     */
    public static void setRepository(SearchViewModel viewModel, SearchService s) { viewModel.repository = s; }
}
