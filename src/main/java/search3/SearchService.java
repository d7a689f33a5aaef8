/*
 * Declares the product search operations the app calls. Each one takes a Kotlin coroutine
 * Continuation that receives the Algolia response instead of returning it; AlgoliaSearchService
 * implements them against its indexes.
 */
package search3;

import com.algolia.search.model.ObjectID;
import com.algolia.search.model.response.ResponseObjects;
import com.algolia.search.model.response.ResponseSearch;
import com.google.gson.reflect.TypeToken;
import com.lanlevio.lbo.product.model.ProductLbo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import search4.SearchViewModel;

import search.SearchQuery;

public interface SearchService {

    /**
     * As an interface field it is implicitly public static final. It holds a Gson Type for
     * ArrayList<ProductLbo>, which is needed because generic element types are erased at runtime.
     */
    Type productListType = new TypeToken<ArrayList<ProductLbo>>() {}.getType();

    void fetchProductsFromListing(Continuation<ResponseSearch> continuation, SearchViewModel.SearchSort sortMode, int page);

    void getProductsByIds(Continuation<ResponseObjects> continuation, List<ObjectID> objectWords);

    void searchProducts(Continuation<ResponseSearch> continuation, String query, int page);

    void fetchProducts(SearchQuery searchFlag, Continuation<ResponseSearch> continuation, int page);

}
