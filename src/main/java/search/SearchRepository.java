/*
 * Contract for search operations: a boolean sort flag, a settings fetch via callback, and facet
 * searches whose results arrive through Kotlin Continuations so they fit coroutine code.
 */
package search;

import com.algolia.search.model.response.ResponseSearch;
import com.lanlevio.lbo.base.Callback;

import kotlin.coroutines.Continuation;

import lbo.sdkapifront.model.Settings;

public interface SearchRepository {

    void setRelevancySalesSort(boolean yesOrNo);

    boolean isRelevancySalesSort();

    void fetchSettings(Callback<Settings> callback);

    void searchByAttribute(String attr, Continuation<ResponseSearch> continuation);

    void fetchCategories(Continuation<ResponseSearch> continuation);
}
