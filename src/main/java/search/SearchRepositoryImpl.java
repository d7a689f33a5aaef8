/*
 * Implements search with preferences for a sort flag, a settings data source, and an Algolia
 * client for facet-only queries on the products index. Facet queries set hitsPerPage to 0, so the
 * response carries facet counts but no records. Each search resolves the index name anew, so a
 * change in the resolver applies to the next query.
 */
package search;

import com.algolia.search.model.Attribute;
import com.algolia.search.model.IndexName;
import com.algolia.search.model.response.ResponseSearch;
import com.algolia.search.model.search.Query;
import com.lanlevio.lbo.base.ApiCallbackWrapper;
import com.lanlevio.lbo.base.Callback;

import app.datasource.NewsletterDataSource;

import app.di2.PreferenceStore;

import app.search2.AlgoliaIndexResolver;

import app.shelf2.ShelfFacetMapper;

import app.translation.Translator;

import app.util.AlgoliaLogger;

import java.util.HashSet;
import java.util.Set;

import kotlin.coroutines.Continuation;

import lbo.sdkapifront.model.Settings;

import com.algolia.search.client.ClientSearch;
import com.algolia.search.client.Index;

public class SearchRepositoryImpl implements SearchRepository {

    private NewsletterDataSource settingsApi;
    private ClientSearch algoliaClient;
    private PreferenceStore prefs;
    private ShelfFacetMapper attributeProvider;
    private AlgoliaIndexResolver indexNameProvider;
    private Translator configProvider;

    public SearchRepositoryImpl(NewsletterDataSource settingsApi, ClientSearch algoliaClient,
                                PreferenceStore prefs, ShelfFacetMapper attributeProvider,
                                AlgoliaIndexResolver indexNameProvider, Translator configProvider) {
        this.settingsApi = settingsApi;
        this.algoliaClient = algoliaClient;
        this.prefs = prefs;
        this.attributeProvider = attributeProvider;
        this.indexNameProvider = indexNameProvider;
        this.configProvider = configProvider;
    }

    @Override
    public void setRelevancySalesSort(boolean yesOrNo) {
        prefs.putBoolean("RELEVANCY_SALES_SORT", yesOrNo);
    }

    @Override
    public boolean isRelevancySalesSort() {
        // Reads the flag stored under RELEVANCY_SALES_SORT, falling back to false when it was
        // never set.
        return prefs.getBoolean("RELEVANCY_SALES_SORT", false);
    }

    @Override
    public void fetchSettings(Callback<Settings> callback) {
        // The caller's callback is wrapped for the data source; nothing is cached, so each call
        // issues a request.
        settingsApi.requestSettings(new ApiCallbackWrapper<>(callback));
    }

    @Override
    public void searchByAttribute(String attr, Continuation<ResponseSearch> continuation) {
        Index index = algoliaClient.initIndex(new IndexName(indexNameProvider.getProductsIndex()));
        Query query = new Query();
        query.setHitsPerPage(0);
        Set<Attribute> attributes = new HashSet<>();
        attributes.add(new Attribute(attr));
        query.setFacets(attributes);
        // Called from Java, the suspend search takes the continuation directly and its return
        // value is ignored, so the result arrives only through the continuation; null means no
        // request options.
        index.search(query, null, continuation);
    }

    @Override
    public void fetchCategories(Continuation<ResponseSearch> continuation) {
        Index index = algoliaClient.initIndex(new IndexName(indexNameProvider.getProductsIndex()));
        Query query = new Query();
        query.setHitsPerPage(0);
        Set<Attribute> attributes = new HashSet<>();
        // Two facets, the top-level and second-level category keys from the mapper, come back in a
        // single response.
        attributes.add(new Attribute(attributeProvider.getCategoryLvl0Key()));
        attributes.add(new Attribute(attributeProvider.getCategoryLvl1FacetKey()));
        query.setFacets(attributes);
        // Logs the index and query before searching; the last argument is passed empty.
        AlgoliaLogger.logAlgoliaSearch("getCategoriesFromWS", index.toString(), query.toString(), "");
        index.search(query, null, continuation);
    }


}
